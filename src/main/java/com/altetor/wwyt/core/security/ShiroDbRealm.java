/*
 * Shiro realm backed by the account database: Spring injects the services, then afterPropertiesSet
 * installs the password matcher and refreshes unique IDs in four tables. At login,
 * doGetAuthenticationInfo looks the account up by user name and hands Shiro a ShiroUser principal
 * plus the stored hash and salt, which the matcher then checks. For permission checks,
 * doGetAuthorizationInfo reloads the account by the principal's id and asks AuthorityService for
 * its permission strings. Super-admins bypass both hasRole and isPermitted.
 */
package com.altetor.wwyt.core.security;

import com.altetor.wwyt.api.services.servicev3.ApiV3BaseContractorService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BaseUserService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BpDepartmentService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BpJobService;
import com.altetor.wwyt.core.common.exception.UnactivatedAccountException;
import com.altetor.wwyt.core.common.security.CredentialsDigest;
import com.altetor.wwyt.core.common.security.CredentialsMatcherAdapter;
import com.altetor.wwyt.core.common.util.Encodes;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.service.AuthorityService;
import com.altetor.wwyt.core.service.UserShiroService;
import com.altetor.wwyt.core.support.Context;

import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.apache.shiro.util.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class ShiroDbRealm extends AuthorizingRealm implements InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(ShiroDbRealm.class);

    @Autowired
    private ApiV3BaseUserService apiV3BaseUserService;
    @Autowired
    private ApiV3BpDepartmentService apiV3BpDepartmentService;
    @Autowired
    private ApiV3BpJobService apiV3BpJobService;
    @Autowired
    private ApiV3BaseContractorService apiV3BaseContractorService;


    protected UserShiroService userShiroService;
    private CredentialsDigest credentialsDigest;
    private AuthorityService authorityService;

    @Autowired
    public void setAuthorityService(AuthorityService authorityService) {
        this.authorityService = authorityService;
    }

    @Autowired
    public void setUserShiroService(UserShiroService userShiroService) {
        this.userShiroService = userShiroService;
    }

    @Autowired
    public void setCredentialsDigest(CredentialsDigest credentialsDigest) {
        this.credentialsDigest = credentialsDigest;
    }


    // 认证
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) throws AuthenticationException {
        // Any token that is not a UsernamePasswordToken fails here with a ClassCastException
        // rather than returning null.
        UsernamePasswordToken token = (UsernamePasswordToken) authcToken;
        BaseLoginAccount user = null;
        if (token != null) {
            user = userShiroService.findByUserName(token.getUsername());
        }
        // If no account matches, the method returns null, and Shiro's authenticator treats that as
        // an unknown account. An account that is neither normal, locked nor unactivated also ends
        // in null.
        if (user != null) {
            if (user.isNormal()) {
                // The principal keeps two ids: the login account id, which doGetAuthorizationInfo
                // later reloads by, and the base user id, which permissions are keyed on.
                ShiroUser shiroUser = new ShiroUser(user.getId(), user.getBaseUser().getId(), user.getUserName());
                shiroUser.setTenantId(user.getTenentId());
                shiroUser.setCompanyCode(user.getOrgCode());
                // Super-admin status depends only on an exact, case-sensitive match of the role
                // string.
                shiroUser.setSuperAdmin("Super-Admin".equals(user.getRole()));
                // The salt is stored as a hex string. For example, "0a1b" decodes to the two bytes
                // 0x0a and 0x1b, which are wrapped as the ByteSource the matcher salts with.
                byte[] salt = Encodes.decodeHex(user.getSalt());
                // The current user is put into Context here, before the credentials matcher has
                // compared the password.
                Context.setCurrentUser(shiroUser);
                // The stored password hash is returned as the credentials, and the matcher
                // installed in afterPropertiesSet compares it with the submitted password.
                return new SimpleAuthenticationInfo(shiroUser, user.getPassword(), ByteSource.Util.bytes(salt), getName());
            } else if (user.isLocked()) {
                throw new LockedAccountException();
            } else if (user.isUnactivated()) {
                throw new UnactivatedAccountException();
            }
        }
        return null;
    }

    // 授权
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo auth = new SimpleAuthorizationInfo();
        ShiroUser shiroUser = (ShiroUser) principals.getPrimaryPrincipal();
        // The account is read again on each authorization, so a lock or status change since login
        // removes all permissions.
        BaseLoginAccount user = userShiroService.get(shiroUser.id);
        if (user != null && user.isNormal()) {
            // 查询用户的权限标识
            Set<String> perms = authorityService.queryUserPerms(user.getBaseUser().getId());
            if (!CollectionUtils.isEmpty(perms)) {
                // 给予权限
                auth.setStringPermissions(perms);
            }
        }
        // If the account is gone, not normal, or has no permissions, an empty
        // SimpleAuthorizationInfo is returned, which grants nothing.
        return auth;
    }

    @Override
    public boolean hasRole(PrincipalCollection principal, String roleIdentifier) {
        // The super-admin flag is read from the principal of the subject bound to the current
        // thread, not from the principal argument.
        ShiroUser user = (ShiroUser) SecurityUtils.getSubject().getPrincipal();
        return user.isSuperAdmin() || super.hasRole(principal, roleIdentifier);
    }

    @Override
    public boolean isPermitted(PrincipalCollection principals, String permission) {
        ShiroUser user = (ShiroUser) SecurityUtils.getSubject().getPrincipal();
        // For a super-admin, every permission check passes without loading AuthorizationInfo.
        return user.isSuperAdmin() || super.isPermitted(principals, permission);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // 初始化密码验证器
        CredentialsMatcher matcher = new CredentialsMatcherAdapter(credentialsDigest);
        // This must run before any login, since the realm's matcher decides whether the submitted
        // password matches the stored hash.
        setCredentialsMatcher(matcher);
        // 启动时更新各表的唯一ID
        apiV3BaseUserService.updateUniqueId();
        log.info("BaseUser \u8868\u6267\u884c \u6210\u529f");
        // The four updateUniqueId calls run in sequence at startup. An exception from any of them
        // stops the rest and fails bean initialization.
        apiV3BpDepartmentService.updateUniqueId();
        log.info("BpDepart \u8868\u6267\u884c \u6210\u529f");
        apiV3BpJobService.updateUniqueId();
        log.info("BpJob    \u8868\u6267\u884c \u6210\u529f");
        apiV3BaseContractorService.updateUniqueId();
        log.info("BaseContractor \u8868\u6267\u884c \u6210\u529f");

    }
}
