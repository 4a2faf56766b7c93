/*
 * Contract for login accounts: save, edit, change password, look up by id or name, delete, and
 * create-if-absent. ShiroDbRealm authenticates against BaseLoginAccount entities.
 */
package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.BaseUserChangePasswordBean;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseUser;

import java.util.Map;

public interface BaseLoginAccountService {

    /**
     * save returns a String rather than the entity.
     */
    String save(BaseLoginAccount baseLoginAccount);

    void edit(BaseLoginAccount baseLoginAccount);

    void changePassword(BaseUserChangePasswordBean baseUserChangePasswordBean);

    BaseLoginAccount findById(Long id);

    String findAccountNameById(Long id);

    /**
     * Overloads by id or by a BaseUser entity. Both return the existing or newly created account.
     */
    BaseLoginAccount createLoginAccountIfNotExists(Long id, String userName, String realName);

    BaseLoginAccount createLoginAccountIfNotExists(BaseUser baseUser, String userName, String realName);

    BaseLoginAccount initUserIfNotExistsAndIsJsOpenUser(String userName, String userPassword);

    BaseLoginAccount findByName(String name);

    void saveNative(BaseLoginAccount baseLoginAccount);

    /**
     * 获取用户信息
     *
     * @return Map<String, Object>  返回结果Map形式
     */
    Map<String, Object> getUserInfo();

    /**
     * Deletion is by id.
     */
    void deleteAccount(Long id);
}
