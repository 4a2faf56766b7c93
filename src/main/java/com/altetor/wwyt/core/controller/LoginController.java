/*
 * Handles web login and logout with Shiro and returns JSON views. doLogin consumes a one-time
 * captcha from a Redisson map cache and Base64-decodes the password. It fetches the user's
 * building list through the open API (queryBuilding), then runs the Shiro login, completes the
 * principal and stores it in the session. If any of these steps throws, it tries to create a local
 * open-cloud user from an open licence, guarded by a 5-second Redis key, and then logs in again.
 * logout ends the Shiro subject and deletes the Redis session keyed by the login cookie;
 * loginSuccess and loginFailed build every JSON reply.
 */
package com.altetor.wwyt.core.controller;

import cn.hutool.core.util.StrUtil;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.bean.UsernamePasswordTokenWithCompanyCode;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.security.CredentialsDigest;
import com.altetor.wwyt.core.common.util.Base64;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.service.impl.BaseLoginAccountServiceImpl;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.enums.PodLoginAccountEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.JsBuildingApi;
import com.altetor.wwyt.pod.openapi.JsClientService;
import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.util.CookieUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodLoginResultVO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.redisson.api.RMapCache;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * LoginController
 * 登陆处理
 */
@Controller
@RequestMapping(value = "/")
public class LoginController {

    private static final Logger log = LoggerFactory.getLogger(LoginController.class);

    private static final Logger logger = LoggerFactory.getLogger(LoginController.class);

    @Value("${loginSuccessUrl}")
    private String loginSuccessUrl;

    private CredentialsDigest credentialsDigest;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BaseLoginAccountDao baseLoginAccountDao;

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private JsClientService jsClientService;

    @Autowired
    private JsBuildingApi jsBuildingApi;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private BaseLoginAccountServiceImpl baseLoginAccountService;

    @Autowired
    private BaseJsOpenUserService baseJsOpenUserService;

    @Autowired
    private ServerConfig serverConfig;

    /**
     * Only returns the view name "login" for the login page; the request is not read.
     */
    @RequestMapping("login")
    public String login(HttpServletRequest request) {
        return "login";
    }

    /**
     * Parameters are bound from request parameters; the result is always a JSON view built by
     * loginSuccess or loginFailed, except when the retry login in the catch block throws.
     */
    @RequestMapping("doLogin")
    public ModelAndView doLogin(String username, String password, String uuid, String captchaCode,
                                HttpServletRequest request) throws ApiException, UnsupportedEncodingException {
        // 取出redis中验证码
        RMapCache<Object, Object> cache = redissonClient.getMapCache("captcha_codes");
        // The code is read and then removed before it is checked, so each uuid works once; even a
        // wrong guess uses it up and the client must fetch a new captcha.
        String cachedCode = (String) cache.get(uuid);
        cache.remove(uuid);
        // Empty covers an unknown uuid as well as an entry the cache no longer holds.
        if (StrUtil.isEmpty(cachedCode)) {
            return this.loginFailed(request, "登录失败,验证码已过期");
        }
        // Comparison ignores case, so a typed "ab3k" matches a cached "AB3K".
        if (!cachedCode.equalsIgnoreCase(captchaCode)) {
            return this.loginFailed(request, "登录失败,验证码已过期");
        }

        // 密码Base64解码
        password = new String(Base64.decode(password),"UTF-8");

        // The token carries the decoded plain password, which Shiro checks against the stored
        // credentials.
        UsernamePasswordTokenWithCompanyCode token = new UsernamePasswordTokenWithCompanyCode(username, password);
        Subject subject = SecurityUtils.getSubject();
        try {
            // Buildings are queried before subject.login with the raw credentials, so an error
            // here also sends control to the catch block below.
            List<JsBuildIngBean> buildingList = this.queryBuilding(username, password);
            subject.login(token);
            ShiroUser user = (ShiroUser) subject.getPrincipal();
            // The principal from the Shiro realm is filled in by its real user id before being put
            // in the session under "user".
            baseUserService.completeUserInfo(user.getRealUserId(), user);
            request.getSession().setAttribute("user", user);
            // 来源判断
            BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findUserByName(username);
            // An existing open-user record with this name marks the account as openCloudUser,
            // otherwise subUser; loginSuccess sends the enum ordinal as the account type.
            if (baseJsOpenUser != null) {
                return this.loginSuccess(username, PodLoginAccountEnum.openCloudUser, request, buildingList);
            }
            return this.loginSuccess(username, PodLoginAccountEnum.subUser, request, buildingList);
        } catch (Exception e) {
            // Reached on any exception from the try block, such as bad credentials or a failed
            // building query; login is retried only if an open user could be initialised.
            boolean initOpenUser = this.initIfIsOpenUserAndNotExisted(username, password);
            if (initOpenUser) {
                // This second login is outside any try, so its exceptions leave doLogin uncaught.
                subject.login(token);
                ShiroUser user = (ShiroUser) subject.getPrincipal();
                baseUserService.completeUserInfo(user.getRealUserId(), user);
                request.getSession().setAttribute("user", user);
                // Here buildings are queried after login, once the open-user data has been
                // initialised.
                List<JsBuildIngBean> buildingList = this.queryBuilding(username, password);
                return this.loginSuccess(username, PodLoginAccountEnum.openCloudUser, request, buildingList);
            }
            logger.error("登录出错", e);
            return this.loginFailed(request, "登录失败,请重新输入用户名和密码");
        }
    }

    /**
     * Returns true only when an open licence is obtained for these credentials and the init call
     * finishes without ApiException. A per-username Redis bucket acts as a 5-second guard: a
     * second call for the same name inside that window throws PodBizException before any licence
     * request.
     */
    private boolean initIfIsOpenUserAndNotExisted(String username, String password) {
        try {
            Object initUserLock=redissonClient.getBucket("chemicalLocateAddLoginUser:"+username).get();
            if (initUserLock!=null){
                throw new PodBizException(-90,"频繁操作，请稍后重试");
            }
            // The key is never deleted here; it is released only by the 5-second expiry set next.
            redissonClient.getBucket("chemicalLocateAddLoginUser:"+username).set(username);
            redissonClient.getBucket("chemicalLocateAddLoginUser:"+username).expire(5, TimeUnit.SECONDS);
            // 初始化 数据
            String openLicence = podLicenceService.getOpenlicence(username, password);
            // No licence for these credentials means the account is not treated as an open user,
            // so doLogin reports a failed login.
            if (!StringUtil.notEmpty(openLicence)) {
                return false;
            }
            baseJsOpenUserService.initUserIfNotExistsAndIsJsOpenUser(username, password);
        } catch (ApiException e) {
            logger.info("init open user error", e);
            return false;
        }
        return true;
    }

    /**
     * Context tenant id and org code are cleared first, so the lookups below run with no tenant or
     * org set. A local account with a createBy value is a sub-account. Its tenentId points at the
     * owning open user, whose name replaces username. For example, sub-account "sub1" with a
     * tenant pointing to open user "main1" gets its licence and buildings under "main1".
     */
    private List<JsBuildIngBean> queryBuilding(String username, String password) {
        Context.setTenentId(null);
        Context.setOrgCode(null);
        // 优先从本地数据库中查询
        BaseLoginAccount baseLoginAccount = baseLoginAccountDao.findByUserName(username);
        if (baseLoginAccount != null && baseLoginAccount.getCreateBy() != null) {
            BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findById(baseLoginAccount.getTenentId());
            username = baseJsOpenUser.getUserName();
        }

        // 读取已保存的open licence
        String openLicence = baseJsOpenUserService.getOpenlicence(username);

        // With no saved licence one is requested live with the login credentials. If it is empty,
        // an empty list is returned and the client password check below is skipped.
        if (openLicence == null) {
            openLicence = podLicenceService.getOpenlicenceNoException(username, password);
            if (StringUtil.notEmpty(openLicence)) {
                jsClientService.getClient(username, openLicence);
                List<JsBuildIngBean> buildingList = jsBuildingApi.getBuildingList(username);
                // A null building list is turned into an empty one so callers can always iterate
                // it.
                if (buildingList == null) {
                    buildingList = new ArrayList(0);
                }
                return buildingList;
            }
            return new ArrayList<>();

        }
        // 校验client密码，如果有变更，更新client密码
        checkClientPassword(baseLoginAccount, password);
        // 2 openapi 根据open licence 获取楼栋编码
        jsClientService.getClient(username, openLicence);
        // The client is registered with the licence first; getBuildingList then takes only the
        // username.
        List<JsBuildIngBean> buildingList = jsBuildingApi.getBuildingList(username);
        if (buildingList == null) {
            buildingList = new ArrayList(0);
        }

        return buildingList;

    }

    // client的密码变更后 本地密码同步修改
    private void checkClientPassword(BaseLoginAccount baseLoginAccount, String password) {
        // If the open licence service accepts this account's name and password, the password is
        // hashed again with the stored salt. The hashes differ only when the client password has
        // changed since the last sync.
        String openLicence = podLicenceService.getOpenlicenceNoException(baseLoginAccount.getUserName(), password);
        if (!StringUtil.isEmpty(openLicence)) {
            String passwordOld = baseLoginAccount.getPassword();
            String salt = baseLoginAccount.getSalt();
            BaseLoginAccount newLoginAccount = new BaseLoginAccount();
            newLoginAccount.setPassword(password);
            newLoginAccount.setSalt(salt);
            // entryptPassword fills in the hash and may also set the salt, so both are read back
            // afterwards.
            baseLoginAccountService.entryptPassword(newLoginAccount);// 加密
            String passwordNew = newLoginAccount.getPassword();
            String saltNew = newLoginAccount.getSalt();
            if (!passwordOld.equals(passwordNew)) { //密码不同，更新
                // All fields, id included, are copied from the stored account. The copied password
                // and salt are then replaced by the new values before save.
                BeanUtils.copyProperties(baseLoginAccount, newLoginAccount);
                newLoginAccount.setPassword(passwordNew);
                newLoginAccount.setSalt(saltNew);
                baseLoginAccountDao.save(newLoginAccount);
                logger.info("client账号密码已修改,盐值为: " + saltNew + "已更新密码至数据库");
            }
        }
    }

    /**
     * Returns the success payload with a null account name, openCloudUser type and no buildings;
     * an exception yields failure code 106 with its message.
     */
    @ResponseBody
    @RequestMapping("logout")
    public Object logout(HttpServletRequest request) {
        Subject subject = SecurityUtils.getSubject();
        try {
            subject.logout();
            // Runs after subject.logout, so the Redis copy of the session is removed as well.
            this.makeSessionInvalid(request);
            return this.loginSuccess(null, PodLoginAccountEnum.openCloudUser, request, new ArrayList<>());
        } catch (Exception e) {
            logger.error("登出系统出错", e);
            return ResultBean.fail(106, "登出系统出错:" + e.getMessage());
        }
    }

    private void makeSessionInvalid(HttpServletRequest request) {
        // The key is "wwyt:shiro_redis_session:" followed by the value of the "loginCookie"
        // cookie.
        String loginCookie = CookieUtil.getCookie(request.getCookies(), "loginCookie");
        redissonClient.getBucket("wwyt:shiro_redis_session:" + loginCookie).delete();
    }

    /**
     * Failure reply uses code 102 with the given message; the request is not read.
     */
    ModelAndView loginFailed(HttpServletRequest request, String msg) {
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        view.setAttributesMap(ResultBean.failInMap(102, msg));
        mav.setView(view);
        return mav;
    }

    /**
     * Builds the success payload from the account name, enum ordinal, building list and the deploy
     * type from ServerConfig; the request is not read.
     */
    ModelAndView loginSuccess(String accountName, PodLoginAccountEnum loginAccountEnum, HttpServletRequest request, List<JsBuildIngBean> buildIngBeans) {
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        PodLoginResultVO podLoginResultVO = new PodLoginResultVO();
        podLoginResultVO.setAccountName(accountName);
        podLoginResultVO.setAccountType(loginAccountEnum.ordinal());
        podLoginResultVO.setBuildings(buildIngBeans);
        podLoginResultVO.setDeployType(this.serverConfig.getDeployType());

        view.setAttributesMap(ResultBean.successInMap(podLoginResultVO));
        mav.setView(view);
        return mav;
    }
}
