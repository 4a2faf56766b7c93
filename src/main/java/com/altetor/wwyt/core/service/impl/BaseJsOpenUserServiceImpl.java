/*
 * Provisions users of the Js open API. initUserIfNotExistsAndIsJsOpenUser checks the name and
 * password with the licence service, registers a client, creates a BaseJsOpenUser if none exists,
 * and then creates a BaseUser plus a Super-Admin login account with a salted, digested password.
 * The order matters: the open user's id becomes the tenant id of the user and the account, so it
 * has to exist first. The remaining methods look up open users by user name or tenant id.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.bean.BaseJsLoginAccountBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.common.security.CredentialsDigest;
import com.altetor.wwyt.core.common.security.Digests;
import com.altetor.wwyt.core.common.util.Encodes;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.LoginUserStates;
import com.altetor.wwyt.core.repository.BaseJsOpenUserDao;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.JsClientService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.subscribe.JsOpenSubscriber;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Js开放接口用户管理
 */
@Service("baseJsOpenUserService")
public class BaseJsOpenUserServiceImpl implements BaseJsOpenUserService {
    private static final Logger log = LoggerFactory.getLogger(BaseJsOpenUserServiceImpl.class);
    /**
     * Salt length in bytes; entryptPassword hex-encodes it, so the stored salt is 16 characters
     * long.
     */
    private static final int SALT_SIZE = 8;

    @Autowired
    private BaseLoginAccountService baseLoginAccountService;
    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private BaseJsOpenUserDao baseJsOpenUserDao;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private JsOpenSubscriber jsOpenSubscriber;
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private JsClientService jsClientService;
    @Autowired
    private CredentialsDigest credentialsDigest;

    //默认组织标识
    private static final String DEFAUT_JS_OPEN_USER_ORG_CODE="999";
    /**
     * 根据用户名查询
     *
     * @param appId 用户名
     * @return baseJsOpenUser  开放接口用户信息实体
     */
    @Override
    public BaseJsOpenUser getByOpenUserName(String appId) {
        return baseJsOpenUserDao.findByUserName(appId);
    }

    /**
     * Runs in one transaction that rolls back on any exception, covering both the open user and
     * the login account rows.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public void initUserIfNotExistsAndIsJsOpenUser(String userName, String password) throws ApiException {
        //验证账号是否正确
        String openUserLicence = podLicenceService.getOpenlicence(userName, password);
        // An empty or null licence means the credentials were rejected, so nothing is registered
        // or created before this check passes.
        if (StringUtil.isEmpty(openUserLicence)) {
            throw new PodBizException("\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef");
        }
        //添加客户端
        jsClientService.addClient(userName, openUserLicence);
        //查询并初始化js开放接口用户
        BaseJsOpenUser baseJsOpenUser = initJsOpenUserIfIsAbsent(userName, openUserLicence);
        //登录账号不存在时初始化
        initLoginAccount(baseJsOpenUser, userName, password);
    }
    //保存登录账号
    private void initLoginAccount(BaseJsOpenUser baseJsOpenUser, String userName, String password) {

        // Creation only happens when no account has this name; for an existing account, its
        // password and Context are left untouched.
        BaseLoginAccount baseLoginAccount = baseLoginAccountService.findByName(userName);
        if (baseLoginAccount == null) {
            //初始化用户
            BpUserListBean bpUserListBean = new BpUserListBean();
            bpUserListBean.setRole(0l);
            bpUserListBean.setCreateBy(1l);
            bpUserListBean.setRealName(userName);
            Date now = new Date();
            bpUserListBean.setCreateTime(now);
            // The open user's id doubles as the tenant id, which puts each open user in its own
            // tenant.
            bpUserListBean.setTenentId(baseJsOpenUser.getId());
            bpUserListBean.setOrgCode(baseJsOpenUser.getOrgCode());
            baseUserService.addMajorUser(bpUserListBean);
            // Reloads the user that addMajorUser just created, by name, tenant and org, so the
            // account can be linked to it.
            BaseUser baseUser = baseUserService.findByTenenIdAndOrgCode(userName, baseJsOpenUser.getId(), baseJsOpenUser.getOrgCode());
            //初始化登录账号
            baseLoginAccount = new BaseLoginAccount();
            baseLoginAccount.setCreateBy(1l);
            baseLoginAccount.setUserName(userName);
            baseLoginAccount.setOrgCode(baseJsOpenUser.getOrgCode());
            baseLoginAccount.setTenentId(baseJsOpenUser.getId());
            baseLoginAccount.setBaseUser(baseUser);
            baseLoginAccount.setCreateTime(now);
            baseLoginAccount.setDeleteFlag("0");
            // The plain password is stored here only so that entryptPassword can read it and
            // replace it before the save.
            baseLoginAccount.setPassword(password);
            baseLoginAccount.setRole("Super-Admin");
            baseLoginAccount.setBaseUser(baseUser);
            baseLoginAccount.setState(LoginUserStates.NORMAL.getCode());
            baseLoginAccount.setDeleteFlag("0");
            // This must run before saveNative; otherwise the password would be stored undigested.
            entryptPassword(baseLoginAccount);
            baseLoginAccountService.saveNative(baseLoginAccount);
            //设置上下文信息.
            Context.setJsOpenUser(userName);
            Context.setTenentId(baseJsOpenUser.getId());
            Context.setOrgCode(baseLoginAccount.getOrgCode());
        }
    }
    //根据登录名查看是否存在
    private BaseJsOpenUser initJsOpenUserIfIsAbsent(String userName, String openUserLicence) {
        // The licence is stored only when the open user is created; an existing record keeps its
        // earlier licence.
        BaseJsOpenUser baseJsOpenUser = baseJsOpenUserDao.findByUserName(userName);
        if (baseJsOpenUser == null) {
            //不存在。。初始化js开放用户
            baseJsOpenUser = new BaseJsOpenUser();
            baseJsOpenUser.setUserName(userName);
            baseJsOpenUser.setLicense(openUserLicence);
            // Every newly created open user gets the fixed org code "999".
            baseJsOpenUser.setOrgCode(DEFAUT_JS_OPEN_USER_ORG_CODE);
            baseJsOpenUserDao.save(baseJsOpenUser);
        }
        return baseJsOpenUser;
    }

    /**
     * 密码加密
     *
     * @param bean
     */
    private void entryptPassword(BaseLoginAccount bean) {
        // The digest takes the raw salt bytes while the entity stores their hex form, so a check
        // of this password must decode the hex salt before digesting.
        byte[] saltBytes = Digests.generateSalt(SALT_SIZE);
        String salt = Encodes.encodeHex(saltBytes);
        bean.setSalt(salt);
        String rawPass = bean.getPassword();
        String encPass = credentialsDigest.digest(rawPass, saltBytes);
        bean.setPassword(encPass);
    }

    /**
     * Empty body; the bean is validated but nothing else happens.
     */
    @Override
    public void initBuild(@Valid BaseJsLoginAccountBean baseJsLoginAccountBean) {
    }


    @Override
    public String getOpenlicence(String username) {
        BaseJsOpenUser user = baseJsOpenUserDao.findByUserName(username);
        if (user != null) {
            return user.getLicense();
        }
        // Returns null when no open user has this name.
        return null;
    }

    @Override
    public BaseJsOpenUser findById(Long currentTenantId) {
        // Despite the method name, the lookup goes by tenant id through getByTenentId, not by
        // primary key.
        return baseJsOpenUserDao.getByTenentId(currentTenantId);
    }

    @Override
    public BaseJsOpenUser findUserByName(String jsOpenSysUserName) {
        return baseJsOpenUserDao.findByUserName(jsOpenSysUserName);
    }

    @Override
    public List<BaseJsOpenUser> listAll() {
        // Returns every open user, across all tenants.
        return baseJsOpenUserDao.findAll();
    }
}
