/*
 * Logs a user in through Shiro. When that fails, accounts that exist locally get a second path: if
 * the licence service returns a non-empty open licence for the credentials, the user is
 * initialised through BaseJsOpenUserService and the login goes on. Only when both paths fail is
 * the original BusinessRestrictionsException rethrown. After either path succeeds, the result of
 * queryBuilding is returned.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.UsernamePasswordTokenWithCompanyCode;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.LoginService;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl implements LoginService {

    private final static Logger log = LoggerFactory.getLogger(LoginServiceImpl.class);

    @Autowired
    private BaseLoginAccountService baseLoginAccountService;

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private BaseJsOpenUserService baseJsOpenUserService;

    @Override
    public List<JsBuildIngBean> login(String username, String password) throws BusinessRestrictionsException {
        //鉴定是否具有登录资格
        try {
            // Every exception from Shiro's subject.login arrives here wrapped as
            // BusinessRestrictionsException with its message.
            loginSecurityAuth(username, password);
        } catch(BusinessRestrictionsException e) {
            log.error("login auth error username {}",username,e);
           BaseLoginAccount loginAccount =  this.baseLoginAccountService.findByName(username);
           // The fallback is tried only for an existing local account; an unknown username
           // rethrows at once without calling the licence service.
           if(loginAccount == null || !this.initLoginAccountInfoIfIsJsOpenUser(username,password)) {
               throw e;
           }

        }

        List<JsBuildIngBean> buildList  = this.queryBuilding(username);

        return buildList;
    }

    /**
     * 如果为激光用户，初始化用户数据
     */
    private boolean initLoginAccountInfoIfIsJsOpenUser(String username,String password) {
        try{
            String openlicence =   podLicenceService.getOpenlicence(username,password);
            // An empty licence means the credentials are not an open user, so no user data is
            // created.
            if(StringUtil.isEmpty(openlicence)) {
                return false;
            }
            baseJsOpenUserService.initUserIfNotExistsAndIsJsOpenUser(username,password);

            return true;
        }catch (ApiException e) {

            // ApiException returns false without logging; other exceptions are logged first.
            // Either way the caller rethrows the original login error.
            return false;
        }catch (Exception e){
            log.error("get open license error",e);
            return false;
        }


    }

    private List<JsBuildIngBean> queryBuilding(String username) {

        baseLoginAccountService.findByName(username);
        return null;
    }

    private boolean loginSecurityAuth(String username,String password) throws BusinessRestrictionsException{
        try {
            // The token carries the credentials to the current thread's Subject; on success Shiro
            // keeps that subject authenticated.
            UsernamePasswordTokenWithCompanyCode token = new  UsernamePasswordTokenWithCompanyCode(username,password);
            Subject subject = SecurityUtils.getSubject();
            subject.login(token);
        } catch (Exception e) {
            throw new BusinessRestrictionsException(e.getMessage());
        }

        return true;
    }

}
