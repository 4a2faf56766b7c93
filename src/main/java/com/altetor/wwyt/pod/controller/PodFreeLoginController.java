/*
 * Issues one-time free tokens and logs a user in with such a token without a password.
 * getFreeToken stores "username###tenantId###orgCode" in Redis under a random hex key and returns
 * that key with a build id. doLoginFree reads and deletes the key, checks the tenant, logs in
 * through Shiro and returns the visible buildings. Redis is the state the two endpoints share, so
 * getFreeToken must run before doLoginFree.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.UsernamePasswordTokenWithCompanyCode;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.repository.BaseJsOpenUserDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.JsBuildingApi;
import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;
import com.altetor.wwyt.pod.service.JsessionService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * 免登录登陆
 */
@Controller
public class PodFreeLoginController {

    /**
     * One shared SecureRandom supplies the bytes for every token, and concurrent requests may use
     * it because SecureRandom is thread-safe.
     */
    private static final SecureRandom FREE_TOKEN_RANDOM = new SecureRandom();

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private JsBuildingApi jsBuildingApi;

    @Autowired
    private BaseLoginAccountService loginAccountService;

    @Autowired
    private PodLicenceService podLicenceService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private JsessionService jsessionService;

    @Autowired
    private BaseJsOpenUserDao baseJsOpenUserDao;

    @RequestMapping("pod/doFreeLogin")
    @ResponseBody
    public ResultBean doLoginFree(String freeToken, HttpServletRequest request) {
        // The token is the Redis key written by getFreeToken. Its value has the form
        // "username###tenantId###orgCode". A missing key is rejected with code -90; a found key is
        // deleted, so a token logs in once.
        String str = (String) redissonClient.getBucket(freeToken).get();
        if (StringUtil.isEmpty(str) || !redissonClient.getBucket(freeToken).delete()) {
            throw new PodBizException(-90, "无效freeToken");
        }
        String separator = "###";
        // The fields come in the order getFreeToken writes them: a stored "u1###5###A01" gives
        // username u1, tenant 5 and org code A01.
        String[] s = str.split(separator);
        String username = s[0];
        Long tenentId = Long.parseLong(s[1]);
        String orgCode = s[2];
        Context.setTenentIdOrgCodeIntercept(false);
        BaseLoginAccount baseLoginAccount = loginAccountService.findByName(username);
        if (baseLoginAccount == null) {
            throw new PodBizException(-90, "用户或密码错误");
        }
        // The account found by name must belong to the tenant recorded in the token; a mismatch
        // gets the same message as a missing account.
        if (!tenentId.equals(baseLoginAccount.getTenentId())) {
            throw new PodBizException(-90, "用户或密码错误");
        }
        Context.setFreePassword(true);
        // The username is passed as both name and password. The free-password flag set just before
        // is cleared again on both the success path and the failure path.
        UsernamePasswordTokenWithCompanyCode token = new UsernamePasswordTokenWithCompanyCode(username, username);
        Subject subject = SecurityUtils.getSubject();
        try {
            subject.login(token);
            ShiroUser user = (ShiroUser) subject.getPrincipal();
            baseUserService.completeUserInfo(user.getRealUserId(), user);
            List<JsBuildIngBean> buildingList = queryBuildingForFreeLogin(username);
            request.getSession().setAttribute("user", user);
            ResultBean resultBean = ResultBean.defaultSuccessResult();
            resultBean.setData(ResultBean.successInMap(buildingList));
            Context.setFreePassword(false);
            return resultBean;
        } catch (Exception e) {
            Context.setFreePassword(false);
            return ResultBean.fail(-2, "freeToken失效");
        }
    }

    /**
     * An account with org code "999" gets its buildings from JsBuildingApi. Any other org gets the
     * single building from its tenant/org licence, or an empty list if no licence exists. A
     * missing account, or one with delete flag "-1", is rejected.
     */
    private List<JsBuildIngBean> queryBuildingForFreeLogin(String userName) {
        Context.setTenentIdOrgCodeIntercept(false);
        BaseLoginAccount baseLoginAccount = loginAccountService.findByName(userName);
        if (baseLoginAccount == null || "-1".equals(baseLoginAccount.getDeleteFlag())) {
            throw new PodBizException(-90, "账号不存在");
        }
        if ("999".equals(baseLoginAccount.getOrgCode())) {
            return jsBuildingApi.getBuildingList(userName);
        }
        PodLicense podLicense = podLicenceService.getByTenentIdAndOrgCode(baseLoginAccount.getTenentId(), baseLoginAccount.getOrgCode());
        if (podLicense != null) {
            JsBuildIngBean buildIngBean = new JsBuildIngBean();
            buildIngBean.setBuildId(podLicense.getBuildId());
            buildIngBean.setBuildName(podLicense.getBuildName());
            return Lists.newArrayList(buildIngBean);
        }
        return Lists.newArrayList();
    }

    private String getUserNameFromToken(String freeToken) {
        return null;
    }


    @RequestMapping("pod/freeToken/get")
    @ResponseBody
    public ResultBean getFreeToken(HttpServletRequest request) throws ApiException {
        Context.getCurrentUser().getRealName();
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        // The open user is looked up by the current tenant alone, so the token carries that user's
        // name; a tenant with no open user gets -90.
        BaseJsOpenUser baseJsOpenUser = baseJsOpenUserDao.getByTenentId(tenantId);
        if (baseJsOpenUser == null) {
            return ResultBean.fail(-90, "该用户不存在");
        }
        String separator = "###";
        String str = baseJsOpenUser.getUserName() + separator + tenantId + separator + orgCode;

        String freeToken = newFreeToken();
        redissonClient.getBucket(freeToken).set(str);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        Map<String, String> map = new HashMap<>(2);
        // buildId is null when there is no loginCookie or no build id for it, and the map is
        // returned either way.
        String buildId = getBuildId(request);
        map.put("freeToken", freeToken);
        map.put("buildId", buildId);
        resultBean.setData(map);
        return resultBean;
    }


    /**
     * Writes 16 random bytes as two uppercase hex digits each, giving a 32-character key. %02X
     * treats a byte as unsigned, so 0x0A becomes "0A" and -1 becomes "FF".
     */
    private String newFreeToken() {
        byte[] bytes = new byte[16];
        FREE_TOKEN_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Takes the first "loginCookie" cookie's value as a session id and asks JsessionService for
     * its build id. The result is null when there are no cookies, no such cookie, or a null value.
     */
    private String getBuildId(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            if ("loginCookie".equals(cookie.getName())) {
                String sessionId = cookie.getValue();
                if (sessionId == null) {
                    return null;
                }
                String buildId = jsessionService.getBuildId(sessionId);
                return buildId;
            }
        }
        return null;
    }

    /**
     * Builds a JSON view carrying failure code 102 and a fixed message.
     */
    ModelAndView loginFailed(HttpServletRequest request, String msg) {
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        view.setAttributesMap(ResultBean.failInMap(102
                , "登录失败,请重新输入用户名和密码"));
        mav.setView(view);
        return mav;
    }

    /**
     * Builds a JSON view that wraps the building list as success data.
     */
    ModelAndView loginSuccess(HttpServletRequest request, List<JsBuildIngBean> jsBuildIngBeans) {
        ModelAndView mav = new ModelAndView();
        MappingJackson2JsonView view = new MappingJackson2JsonView();
        view.setAttributesMap(ResultBean.successInMap(jsBuildIngBeans));
        mav.setView(view);
        return mav;
    }
}
