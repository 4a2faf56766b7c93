/*
 * Servlet filter that fills the shared Context for each request with the Shiro principal, the
 * open-user name and id matched to the principal's tenant id, a build id resolved from the
 * loginCookie cookie, and the org code from the licence for that build id. It then runs the rest
 * of the chain and clears the Context afterwards. Services are fetched by bean name from the
 * injected BeanFactory on each call instead of being kept in fields. The build id is resolved
 * first because the org code lookup takes it as its key.
 */
package com.altetor.wwyt.core.filter;

import com.altetor.wwyt.common.util.PerformanceRecorder;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.service.JsessionService;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.BeanFactory;

public class BackSiteFilter implements Filter {

    /**
     * Source of the services looked up by name on each request.
     */
    private BeanFactory beanFactory;

    public static final String SUB_SYSTEM_KEY = "_sub_system";

    public BackSiteFilter(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;
        ShiroUser principal = (ShiroUser) SecurityUtils.getSubject().getPrincipal();
        BaseJsOpenUserService baseJsOpenUserService = beanFactory.getBean("baseJsOpenUserService", BaseJsOpenUserService.class);
        String buildId = getBuildId(request);
        // Reset comes before any setter so that an anonymous request does not see a user that was
        // set earlier.
        Context.resetCurrentUser();
        // Context.setCurrentUser dereferences the user, so an anonymous request leaves it unset.
        if (principal != null) {
            Context.setCurrentUser(principal);
        }
        if(baseJsOpenUserService != null && principal != null){
            // The principal's tenant id is used as the open-user record's id, and Context's tenant
            // id is then taken from that record.
            BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findById(principal.getTenantId());
            if(baseJsOpenUser != null) {
                Context.setJsOpenUser(baseJsOpenUser.getUserName());
                Context.setTenentId(baseJsOpenUser.getId());
            }
        }
        // The org code is null when no build id was found or no licence matches it.
        Context.setOrgCode(getOrgCode(principal, buildId));
        Context.setBuildId(buildId);
        try {
            chain.doFilter(request, response);
        } finally {
            // Runs even when the chain throws, so Context values do not outlive the request.
            Context.clearAll();
        }
        // Reached only when the chain returns normally, after Context has been cleared.
        PerformanceRecorder.start(((HttpServletRequest) req).getRequestURI());
    }

    private String getOrgCode(ShiroUser principal, String buildId) {
        //根据buildId查询许可证中的orgCode，由调用方存入Context中
        PodLicenceService podLicenceService = beanFactory.getBean("podLicenceService", PodLicenceService.class);
        // buildId is null here when the request carried no loginCookie or the cookie had no value.
        PodLicense podLicense = podLicenceService.getLicenceByBuildId(buildId);

        if (podLicense != null) {
            return podLicense.getOrgCode();
        }
        return null;
    }

    private String getBuildId(HttpServletRequest request) {
        //查询cookie
        Cookie[] cookies = request.getCookies();
        // getCookies returns null, not an empty array, when the request sent no cookies.
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            // The first cookie named loginCookie decides the result, and its value is passed on as
            // a session id.
            if("loginCookie".equals(cookie.getName())) {
                String sessionId = cookie.getValue();
                // A null value ends the lookup without calling the session service.
                if(sessionId == null) {
                    return null;
                }
                JsessionService jsessionService = beanFactory.getBean("jsessionService", JsessionService.class);
                return jsessionService.getBuildId(sessionId);
            }
        }
        return null;
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }
}
