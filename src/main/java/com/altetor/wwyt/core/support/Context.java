/*
 * Holds per-thread request state in static ThreadLocals: the logged-in ShiroUser and its name,
 * tenant id, org code, build id, an open-system user, mobile and password-free flags, a log
 * message, and the switch that turns on SQL tenant filtering. setCurrentUser also turns that
 * switch on, but the tenant id and org code must be set on their own. Values stay until they are
 * removed, so clearAll must run when a thread's work ends. Otherwise a reused thread carries them
 * into its next task.
 */
package com.altetor.wwyt.core.support;

import com.altetor.wwyt.core.security.ShiroUser;

public abstract class Context {
	private static ThreadLocal<Boolean> isMobileHolder=new ThreadLocal<>();
	
	public static void setMobile(boolean isMobile) {
		isMobileHolder.set(isMobile);
	}
	
	public static boolean isMobile() {
		// An unset flag reads as false instead of failing when a null Boolean is unboxed.
		return isMobileHolder.get()!=null? isMobileHolder.get():false;
	}
	
	public static void resetMobile() {
		isMobileHolder.remove();
	}
	
	private static ThreadLocal<ShiroUser> userHolder=new ThreadLocal<>();
	private static ThreadLocal<String> jsUserHolder=new ThreadLocal<>();
	private static ThreadLocal<String> buildIdHolder=new ThreadLocal<>();
	private static ThreadLocal<Long> tenentIdHolder=new ThreadLocal<>();
	private static ThreadLocal<String> orgCodeHolder=new ThreadLocal<>();
	private static ThreadLocal<String> usrenameHolder=new ThreadLocal<>();
	private static ThreadLocal<String> loggerMessage=new ThreadLocal<>();
	private static ThreadLocal<Boolean> freePassword=new ThreadLocal<>();
	private static ThreadLocal<Boolean> tenentIdOrgCodeInterHolder=new ThreadLocal<>();
	
	/**
	 * user must not be null, because its name is read first. This call also turns on SQL tenant
	 * filtering for the thread.
	 */
	public static void setCurrentUser(ShiroUser user) {
		usrenameHolder.set(user.getUsername());
		userHolder.set(user);
		tenentIdOrgCodeInterHolder.set(true);
	}
	
	public static ShiroUser getCurrentUser() {
		return userHolder.get();
	}
	
	public static String getJsOpenSysUser() {
		return jsUserHolder.get();
	}
	
	public static void setJsOpenUser(String user) {
		jsUserHolder.set(user);
	}
	
	public static void setBuildId(String buildId) {
		buildIdHolder.remove();
		buildIdHolder.set(buildId);
	}
	
	public static void setTenentId(Long tenentId) {
		tenentIdHolder.remove();
		tenentIdHolder.set(tenentId);
	}
	/**
	 * Removes all ten holders, including the mobile flag and the log message that have their own
	 * reset methods.
	 */
	public static void clearAll() {
		tenentIdHolder.remove();
		orgCodeHolder.remove();
		buildIdHolder.remove();
		userHolder.remove();
		usrenameHolder.remove();
		jsUserHolder.remove();
		freePassword.remove();
		tenentIdOrgCodeInterHolder.remove();
		isMobileHolder.remove();
		loggerMessage.remove();
	}

	public static void setOrgCode(String orgCode) {
		orgCodeHolder.remove();
		orgCodeHolder.set(orgCode);
	}

	/**
	 * Only the user is removed. The user name and the filtering switch that setCurrentUser set
	 * stay in place.
	 */
	public static void resetCurrentUser() {
		userHolder.remove();
	}

	/**
	 * Gives the user's real user id, not the login account id that getCurrentLoginAccountId
	 * returns. Null when no user is set.
	 */
	public static Long getCurrentUserId() {
		ShiroUser user=Context.userHolder.get();
		if (user==null) {
			return null;
		}
		return user.getRealUserId();
	}
	
	public static String getBuildId() {
		if(buildIdHolder != null){
			return buildIdHolder.get();
		}else{
			return null;
		}
	}

	public static Long getCurrentLoginAccountId() {
		ShiroUser shiroUser = userHolder.get();
		if(shiroUser != null){
			return  userHolder.get().getId();
		}else{
			return null;
		}
	}
	
	public static String getUserName() {
		return usrenameHolder.get();
	}

	public static Long getCurrentTenantId(){
		return tenentIdHolder.get();
	}

	public static String getCurrentOrgCode(){
		return orgCodeHolder.get();
	}
	//获取开放系统的租户id
	private static Long getJsOpenUserTenentId() {
		return tenentIdHolder.get();
	}

	/**
	 * The company code is simply the org code. TenantAndDataruleInterceptor uses it as a prefix in
	 * its LIKE filter.
	 */
	public static String getCompanyCode(){
		return Context.getCurrentOrgCode();
	}

	public static void setTenentIdOrgCodeIntercept(boolean intercept) {
		Context.tenentIdOrgCodeInterHolder.set(intercept);
	}

	/**
	 * False when the switch was never set, so SQL on threads without a user passes unfiltered.
	 */
	public static boolean getTenentIdOrgCodeIntercept() {
		Boolean aBoolean = Context.tenentIdOrgCodeInterHolder.get();
		return aBoolean ==null?false:aBoolean;
	}
	
	public static boolean getFreePassword() {
		return Context.freePassword.get()==null?false:Context.freePassword.get();
	}
	
	public static void setFreePassword(boolean isFreePassword) {
		Context.freePassword.set(isFreePassword);
	}
	
	public static String getLoggerMessage() {
		return (loggerMessage==null?null:loggerMessage.get());
	}

	/**
	 * A null message is ignored and any earlier message stays. clearLog removes it.
	 */
	public static void setLoggerMessage(String logger) {
		if(logger!=null) {
			loggerMessage.set(logger);
		}
	}

	public static void clearLog() {
		if(loggerMessage!=null) {
			loggerMessage.remove();
		}
	}
}
