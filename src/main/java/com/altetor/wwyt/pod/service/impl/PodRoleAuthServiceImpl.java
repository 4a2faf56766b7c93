/*
 * Builds the login user's permission bundle from the area and stuff authorisation services. A name
 * found by BaseJsOpenUserService yields an openCloudUser result that carries only the account
 * type. Any other login becomes a subUser with open area ids and, when the current user has roles,
 * a stuff cache bean.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.dto.PodLoginUserAreaAuthDTO;
import com.altetor.wwyt.pod.dto.PodLoginUserAuth;
import com.altetor.wwyt.pod.enums.PodLoginAccountEnum;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodRoleAuthService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodRoleAuthServiceImpl implements PodRoleAuthService {


	@Autowired
	private PodRoleAreaAuthService podRoleAreaAuthService;
	@Autowired
	private PodRoleStuffAuthService podRoleStuffAuthService;

	@Autowired
	private BaseJsOpenUserService baseJsOpenUserService;
	@Autowired
	private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;

	@Override
	public PodLoginUserAuth getAuth(String loginUserName, Long loginUserId) {
		// Org code and tenant are read from Context up front and passed on to the stuff lookup.
		String orgCode =Context.getCurrentOrgCode();
		Long tenantId =Context.getCurrentTenantId();
		BaseJsOpenUser baseJsOpenUser =baseJsOpenUserService.findUserByName(loginUserName);

		if (baseJsOpenUser == null){
			PodLoginUserAuth podLoginUserAuth =new PodLoginUserAuth();
			podLoginUserAuth.setAccountType(PodLoginAccountEnum.subUser);
			//区域数据
			PodLoginUserAreaAuthDTO areaAuth =podRoleAreaAuthService.getOpenAreaIds(loginUserName,loginUserId);
			podLoginUserAuth.setOpenAreaIds(areaAuth.getOpenAreaIds());
			// Roles here are found by Context's current user id rather than the loginUserId
			// argument, and only the first role returned drives the stuff lookup; with no roles
			// the stuff bean stays unset.
			List<BaseRoleUserLoginRole> baseRoleUserLoginRoles = baseRoleUserLoginRoleDao.findByUserId(Context.getCurrentUserId());
			if (!CollectionUtils.isEmpty(baseRoleUserLoginRoles)) {
				PodStuffCacheBean stuffCacheBean = podRoleStuffAuthService.get(loginUserName, baseRoleUserLoginRoles.get(0).getRoleId(), orgCode, tenantId);
				podLoginUserAuth.setStuffBean(stuffCacheBean);
			}
			return podLoginUserAuth;
		}else{
			PodLoginUserAuth podLoginUserAuth =new PodLoginUserAuth();
			podLoginUserAuth.setAccountType(PodLoginAccountEnum.openCloudUser);
			return podLoginUserAuth;
		}
	}

}
