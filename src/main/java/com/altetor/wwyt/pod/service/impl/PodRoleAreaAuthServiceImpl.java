/*
 * Stores which open areas each role may reach and serves those lists, keeping a short-lived Redis
 * copy per role. Writes (save, deleteByOpenAreaId, deleteByRoleId) change the role's
 * PodRoleAreaAuth records through the DAO and then drop that role's cache key, so the next
 * getOpenAreaIdsByRoleId rebuilds the copy from the database. Some reads go through that cache
 * (getOpenAreaIdsByRoleId and the per-user methods built on it), while getOpenAreaIds by role and
 * getAreaTreeIds go straight to the DAO. Per-user lookups gather the user's roles from
 * BaseRoleUserLoginRoleDao and merge each role's areas.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BaseRoleService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodRoleAreaAuthParam;
import com.altetor.wwyt.pod.dto.PodLoginUserAreaAuthDTO;
import com.altetor.wwyt.pod.entity.PodRoleAreaAuth;
import com.altetor.wwyt.pod.enums.PodLoginAccountEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodRoleAreaAuthDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodRoleAreaAuthServiceImpl implements PodRoleAreaAuthService {

	@Autowired
	private BaseRoleService baseRoleService;

	@Autowired
	private PodAreaTreeService podAreaTreeService;

	@Autowired
	private PodRoleAreaAuthDao podRoleAreaAuthDao;

	@Autowired
	private PodAreaService podAreaService;

	@Autowired
	private RedissonClient redissonClient;

	@Autowired
	private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;

	@Autowired
	private PodRoleStuffAuthService podRoleStuffAuthService;

	@Autowired
	private BaseJsOpenUserService baseJsOpenUserService;

	/**
	 * Redis key prefix; the full key is this plus the role id, so role 7 uses
	 * wwytPodAuthAreaRole:7.
	 */
	private  static final String ROLE_AUTH_PRE="wwytPodAuthAreaRole:";



	/**
	 * Replaces the role's open-area list with the comma-separated ids in the param, so "a1,b2"
	 * becomes [a1, b2]; an unknown role raises PodBizException with code -90.
	 */
	@Override
	public void save(PodRoleAreaAuthParam param) {
		BaseRole baseRole =baseRoleService.findById(param.getRoleId());
		if (baseRole==null){
			throw new PodBizException(-90,"角色不存在");
		}
		String[] openAreaIds =param.getOpenAreaIds().split(",");
		if (openAreaIds.length==0){
			throw  new PodBizException(-90,"请选择区域");
		}
		List<String> openAreaIdList = Arrays.asList(openAreaIds);
		List<PodRoleAreaAuth> authList =podRoleAreaAuthDao.findByRoleId(param.getRoleId());
		// With no record yet, a new one is stamped with the current org and tenant from Context;
		// otherwise only the first record found is overwritten and any others keep their lists.
		if(CollectionUtils.isEmpty(authList)){

			PodRoleAreaAuth auth = new PodRoleAreaAuth();
			auth.setOrgCode(Context.getCurrentOrgCode());
			auth.setTenentId(Context.getCurrentTenantId());
			auth.setRoleId(param.getRoleId());
			auth.setOpenAreaIds(openAreaIdList);
			podRoleAreaAuthDao.save(auth);

		}else{
			PodRoleAreaAuth podRoleAreaAuth =authList.get(0);
			podRoleAreaAuth.setRoleId(param.getRoleId());
			podRoleAreaAuth.setOpenAreaIds(openAreaIdList);
			podRoleAreaAuthDao.update(podRoleAreaAuth);
		}
		// Dropping the cached copy makes readers see the new areas at once instead of after the
		// one-minute expiry.
		clearRedisCacheByRoleId(param.getRoleId());
	}

	/**
	 * Returns the first stored record for the role, or null when there is none.
	 */
	@Override
	public PodRoleAreaAuth findByRoleId(Long roleId) {
		List<PodRoleAreaAuth> authList =podRoleAreaAuthDao.findByRoleId(roleId);
		if (CollectionUtils.isEmpty(authList)){
			return null;
		}
		return authList.get(0);
	}

	@Override
	@Deprecated
	public void deleteByAreaId(Long areaTreeId) {
	}

	/**
	 * Strips one open area id from every role record that lists it, saves each record and clears
	 * that role's cache; a record whose list is null is saved with an empty list instead.
	 */
	@Override
	public void deleteByOpenAreaId(String openAreaId) {
		List<PodRoleAreaAuth> areaAuthList = podRoleAreaAuthDao.findByOpenAreaId(openAreaId);
		areaAuthList.forEach(areaAuth -> {
			if(areaAuth.getOpenAreaIds()!=null){
				areaAuth.getOpenAreaIds().remove(openAreaId);
			}else{
				areaAuth.setOpenAreaIds(new ArrayList<>(0));
			}
			podRoleAreaAuthDao.update(areaAuth);
			//清理角色权限
			clearRedisCacheByRoleId(areaAuth.getRoleId());
		});



	}

	@Override
	public void deleteByRoleId(Long roleId) {
		podRoleAreaAuthDao.deleteByRoleId(roleId);
		clearRedisCacheByRoleId(roleId);
	}

	private void clearRedisCacheByRoleId(Long roleId){
		redissonClient.getBucket(ROLE_AUTH_PRE+roleId).delete();
	}

	/**
	 * Cache-aside read: a cache hit is parsed, a miss is rebuilt from the DAO and stored for one
	 * minute.
	 */
	@Override
	public List<String> getOpenAreaIdsByRoleId(Long roleId) {
		// A null value means the key is missing or has expired.
		String val =(String) redissonClient.getBucket(ROLE_AUTH_PRE+roleId).get();
		if (val==null){
			List<PodRoleAreaAuth> auths =podRoleAreaAuthDao.findByRoleId(roleId);
			// Merging into a set means an id held by two records appears once, and order is not
			// kept.
			Set<String> openAreaIdSet=Sets.newHashSet();
			if (auths!=null){
				auths.forEach(auth->{
					if(CollectionUtils.isEmpty(auth.getOpenAreaIds())){
						return;
					}
					openAreaIdSet.addAll(auth.getOpenAreaIds());
				});
			}
			List<String> openAreaIdList = Lists.newArrayList(openAreaIdSet);
			StringBuilder stringBuilder = new StringBuilder();
			// Joins with underscores, so {a1, b2} becomes "a1_b2"; no ids give the empty string,
			// which is still cached so roles without areas also skip the database for a minute.
			if(!CollectionUtils.isEmpty(openAreaIdList)){
				openAreaIdList.forEach(areaId->{
					if(stringBuilder.length()==0){
						stringBuilder.append(areaId);
					}else{
						stringBuilder.append("_");
						stringBuilder.append(areaId);
					}
				});
			}
			redissonClient.getBucket(ROLE_AUTH_PRE+roleId).set(stringBuilder.toString());
			// The one-minute expiry bounds how stale the copy can get if the database changes
			// without the key being cleared.
			redissonClient.getBucket(ROLE_AUTH_PRE+roleId).expire(1,TimeUnit.MINUTES);
			return openAreaIdList;
		}else{
			// an empty cached value stands for a role without open areas
			if (val.isEmpty()){
				return Lists.newArrayList();
			}
			// Arrays.asList returns a fixed-size list backed by the split array, so callers can
			// read or copy it but not add or remove.
			String[] items =val.split("_");
			return Arrays.asList(items);
		}
	}

	/**
	 * Collects the area node ids of all the role's records without duplicates, read from the DAO
	 * with no caching.
	 */
	@Override
	public List<Long> getAreaTreeIds(Long roleId) {
		List<PodRoleAreaAuth> auths =podRoleAreaAuthDao.findByRoleId(roleId);
		Set<Long> areaTreeIds =Sets.newHashSet();
		Set<Long> areaTreeSets = Sets.newHashSet();
		if (auths!=null){
			auths.forEach(auth->{
				List<Long> areaNodeIds= auth.getAreaNodeIds();
				if (areaNodeIds!=null){
					areaTreeSets.addAll(areaNodeIds);
				}
			});
		}
		return Lists.newArrayList(areaTreeSets);
	}

	/**
	 * Reads the DAO directly, not the cache, and appends the records' lists, keeping duplicates
	 * and order.
	 */
	@Override
	public List<String> getOpenAreaIds(Long roleId) {
		List<PodRoleAreaAuth> auths =podRoleAreaAuthDao.findByRoleId(roleId);
		List<String> openAreaIdSet=Lists.newArrayList();
		if (auths!=null){
			auths.forEach(auth->{
				if(auth.getOpenAreaIds()!=null){
					openAreaIdSet.addAll(auth.getOpenAreaIds());
				}
			});
		}
		return openAreaIdSet;
	}

	/**
	 * Unions the cached area ids of every role the user holds; roles with [a1, b2] and [b2] yield
	 * a1 and b2 once each.
	 */
	@Override
	public List<String> getOpenAreaIdsByUserId(Long loginUserId) {
		List<BaseRoleUserLoginRole> roles =baseRoleUserLoginRoleDao.findByUserId(loginUserId);
		Set<String> openAreaSet = Sets.newHashSet();
		if (roles!=null){
			roles.forEach(role->{
				openAreaSet.addAll(getOpenAreaIdsByRoleId(role.getRoleId()));
			});
		}
		return Lists.newArrayList(openAreaSet);
	}

	/**
	 * A name found among open users marks an openCloudUser with null area ids; any other login is
	 * a subUser whose ids are the per-role lists appended together, so an id shared by two roles
	 * appears twice.
	 */
	@Override
	public PodLoginUserAreaAuthDTO getOpenAreaIds(String loginUserName,Long loginUserId) {
		PodLoginUserAreaAuthDTO result =new PodLoginUserAreaAuthDTO();

		BaseJsOpenUser baseJsOpenUser =baseJsOpenUserService.findUserByName(loginUserName);
		if (baseJsOpenUser==null){
			List<BaseRoleUserLoginRole> roles =baseRoleUserLoginRoleDao.findByUserId(loginUserId);
			List<String> openAreaIds =Lists.newArrayList();
			if (roles!=null){
				roles.forEach(role->{
					openAreaIds.addAll(getOpenAreaIdsByRoleId(role.getRoleId()));
				});
			}
			result.setAccountType(PodLoginAccountEnum.subUser);
			result.setOpenAreaIds(openAreaIds);
			return result;
		}else{
			result.setAccountType(PodLoginAccountEnum.openCloudUser);
			result.setOpenAreaIds(null);
			return result;
		}

	}
}
