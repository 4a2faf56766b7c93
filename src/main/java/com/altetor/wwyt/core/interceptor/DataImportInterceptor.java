/*
 * Spring MVC interceptor that lets a request proceed only when its companyCode parameter equals
 * the company code in Context, except for paths under /data-import/single/.
 */
package com.altetor.wwyt.core.interceptor;

import com.altetor.wwyt.core.support.Context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

public class DataImportInterceptor implements HandlerInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(DataImportInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Prefix match after the context path, so only the single-import endpoints are exempt.
        if (request.getRequestURI().startsWith(request.getContextPath() + "/data-import/single/")) {
            // 该接口跳过companyCode校验
            return true;
        }
        // A missing parameter gives null, which never equals the Context value, so the check below
        // fails.
        String companyCode = request.getParameter("companyCode");
        // 简单判断companyCode参数是否和当前登录人一致，防止越权导入
        Assert.isTrue(Context.getCompanyCode().equals(companyCode),
                "companyCode#" + companyCode + "和当前登录用户的companyCode#" + Context.getCompanyCode() + "不一致，禁止导入");
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }
}
