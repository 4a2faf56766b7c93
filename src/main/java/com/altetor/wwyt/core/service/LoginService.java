/*
 * Declares username-and-password login that returns a list of JsBuildIngBean or signals refusal
 * with the checked BusinessRestrictionsException.
 */
package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;

import java.util.List;

/**
 * 登录接口
 *
 */
public interface LoginService {

	List<JsBuildIngBean> login(String username, String password) throws BusinessRestrictionsException;

}
