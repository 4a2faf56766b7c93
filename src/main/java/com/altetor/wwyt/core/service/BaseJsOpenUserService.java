/*
 * Contract for open users: initializing a user or build, reading its licence string, and looking
 * users up by id, by name or all at once.
 */
package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.BaseJsLoginAccountBean;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.pod.core.exception.ApiException;

import java.util.List;

import javax.validation.Valid;

public interface BaseJsOpenUserService {

    /**
     * Declares ApiException, so callers must handle a failed initialization.
     */
    void initUserIfNotExistsAndIsJsOpenUser(String name, String password) throws ApiException;

    void initBuild(@Valid BaseJsLoginAccountBean baseJsLoginAccountBean);

    String getOpenlicence(String userName);

    BaseJsOpenUser findById(Long id);

    BaseJsOpenUser getByOpenUserName(String name);

    BaseJsOpenUser findUserByName(String openUserName);

    List<BaseJsOpenUser> listAll();
}
