/*
 * Looks up the login account and the license that ties it to a build, copies the license's tenant,
 * org code, open user name and build id into Context, and then sets a ShiroUser built from both as
 * the current user. Both lookups run first because the user object mixes fields from the account
 * and the license.
 */
package com.altetor.wwyt.api.filter;

import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.UserShiroService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLicenseDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApiSetBuildDataConfig {
	

	/**
	 * 日志对象
	 */
	private static final Logger log = LoggerFactory.getLogger(ApiSetBuildDataConfig.class);
	private final UserShiroService userShiroService;
	private final PodLicenseDao podLicenseDao;

	/**
	 * 携带应用数据
	 * 
	 * @param appId
	 *            登录账号
	 * @param buildId
	 *            buildId
	 */
	public void carryBuildData(String appId, String buildId) {
		BaseLoginAccount user = userShiroService.findByUserName(appId);

		// The license is matched on both the build id and appId as the login account name.
		PodLicense baseUserBuildData = podLicenseDao.findByBuildIdAndLoginAccount(buildId, appId);
		Context.setTenentId(baseUserBuildData.getTenentId());
		Context.setOrgCode(baseUserBuildData.getOrgCode());
		Context.setJsOpenUser(baseUserBuildData.getOpenUserName());
		Context.setBuildId(baseUserBuildData.getBuildId());

		// The user's tenant id comes from the account, while the license supplies the id, build id
		// and build name, so the Context tenant set above and the user's tenant come from
		// different records.
		ShiroUser shiroUser = new ShiroUser(user.getId(), user.getBaseUser().getId(), user.getUserName(),
				user.getTenentId(), baseUserBuildData.getId(), baseUserBuildData.getBuildId(),
				baseUserBuildData.getBuildName());
		Context.setCurrentUser(shiroUser);
	}

	@Autowired
	public ApiSetBuildDataConfig(final UserShiroService userShiroService, final PodLicenseDao podLicenseDao) {
		this.userShiroService = userShiroService;
		this.podLicenseDao = podLicenseDao;
	}
}
