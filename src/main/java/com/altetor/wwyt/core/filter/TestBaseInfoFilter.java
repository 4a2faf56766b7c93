/*
 * Servlet filter that, on each request, builds a fixed user (ids 9753, tenant 1, department and
 * company code "001-001-001"), sets it as the Context current user while the chain runs, and then
 * resets it. The class also has builders for a tenant and an organization, plus helpers that write
 * a sub-system cookie and clear the permission cache when the sub-system changes.
 */
package com.altetor.wwyt.core.filter;

import com.altetor.wwyt.core.entity.BaseOrganization;
import com.altetor.wwyt.core.entity.BaseTenant;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.support.Context;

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
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.cache.ehcache.EhCacheManager;
import org.springframework.beans.factory.BeanFactory;

public class TestBaseInfoFilter implements Filter {

	private BeanFactory beanFactory;

	public static final String SUB_SYSTEM_KEY = "_sub_system";

	public TestBaseInfoFilter(BeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;

		// A new user object is built on every request.
		Context.setCurrentUser(createTestUser());

		chain.doFilter(request, response);

		Context.resetCurrentUser();
	}

	private BaseTenant createTestTenant() {
		BaseTenant tenant = new BaseTenant();
		// Id 1 matches the tenant id given to the user in createTestUser.
		tenant.setId(1L);
		tenant.setName("测试租户002");
		return tenant;
	}

	private ShiroUser createTestUser() {
		ShiroUser user = new ShiroUser(9753L, 9753L, "测试");
		user.setTenantId(1L);
		user.setDepartCode("001-001-001");
		user.setCompanyCode("001-001-001");
		return user;
	}

	private BaseOrganization createTestOrg() {
		BaseOrganization org = new BaseOrganization();
		org.setId(345L);
		// Uses the same code as the user's department and company code.
		org.setOrgCode("001-001-001");
		org.setCode("001-001-001");
		org.setName("测试结构007");
		return org;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void destroy() {
	}


	private void addSubSystemCookie(String siteIdText, HttpServletRequest request, HttpServletResponse response) {
		Cookie cookie = new Cookie(SUB_SYSTEM_KEY, siteIdText);
		String path = request.getContextPath();
		// A root context path is empty, so "/" is used instead to scope the cookie to every path
		// in the application.
		if (StringUtils.isBlank(path)) path = "/";
		cookie.setPath(path);
		response.addCookie(cookie);
	}

	private void clearPermCache(HttpServletRequest request, String currSubSystemId) {
		// getSession() creates a session if none exists, so the previous id is just null on a
		// first visit.
		HttpSession session = request.getSession();
		String prevSubSystemId = (String) session.getAttribute(SUB_SYSTEM_KEY);
		// Every Ehcache cache is cleared on a first visit or a changed id; e.g. previous "a" and
		// current "b" clears, while "b" and "b" does not. currSubSystemId must be non-null because
		// equals is called on it.
		if (prevSubSystemId == null || !currSubSystemId.equals(prevSubSystemId)) {
			getEhCacheManager().getCacheManager().clearAll();
		}
		// Stored after the comparison, so the next call compares against this id.
		session.setAttribute(SUB_SYSTEM_KEY, currSubSystemId);
	}


	private EhCacheManager ehCacheManager;

	/**
	 * Looked up by type from the BeanFactory on first use unless the setter already supplied one.
	 */
	public EhCacheManager getEhCacheManager() {
		if (ehCacheManager == null) {
			ehCacheManager = beanFactory.getBean(EhCacheManager.class);
		}
		return ehCacheManager;
	}

	public void setEhCacheManager(EhCacheManager ehCacheManager) {
		this.ehCacheManager = ehCacheManager;
	}
}
