/*
 * Works out which label positions a big-screen account may see. It can cover every label of an org
 * and tenant, or only the labels returned for a session's stored start time. Each path first
 * resolves the login account, then builds a map from label sn to the ids of the open fences the
 * label sits in, and loads the offline display setting once. Every location must pass the display
 * check first. Unless the account's org code is "999", it must then pass a permission check built
 * from the account's first role. The single-location variant reuses the same two checks, and the
 * incremental path keeps its per-session start time in Redis.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.base.dal.mysql.dataobject.RoleDO;
import com.altetor.wwyt.modular.base.dal.mysql.mapper.RoleMapper;
import com.altetor.wwyt.pod.bean.PodLocationBean;
import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.pojo.PodLableStatus;
import com.altetor.wwyt.pod.pojo.PodOffLineDisplaySettingBean;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodBigScreenLocationService;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodOffLineDisplaySettingService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodBigScreenLocationServiceImpl implements PodBigScreenLocationService {
	@Autowired
	private BaseLoginAccountService baseLoginAccountService;
	@Autowired
	private PodOffLineDisplaySettingService podOffLineDisplaySettingService;
	@Autowired
	private PodLabelLocationDao podLabelLocationDao;
	@Autowired
	private PodLabelAreaEntityDao podLabelAreaEntityDao;
	@Autowired
	private PodAreaCountService podAreaCountService;
	@Autowired
	private PodLabelOnOffLineService podLabelOnOffLineService;
	@Autowired
	private PodRoleStuffAuthService podRoleStuffAuthService;
	@Autowired
	private PodRoleAreaAuthService podRoleAreaAuthService;
	@Autowired
	private BaseJsOpenUserService baseJsOpenUserService;
	@Autowired
	private RedissonClient redissonClient;
	@Autowired
	private RoleMapper roleRepository;

	/**
	 * Prefix of the Redis key for an incremental query's start time; the session id is appended,
	 * and the key gets a 60 second expiry whenever this class writes it.
	 */
	private static final String WEB_SOCKET_LAST_QUERY_TIME_PRE = "wwytPodWebSocketQueryTimePre:";

	@Override
	public List<PodLocationBean> searchLocationByAuth(String accountName, String orgCode, Long tenentId) {
		// Full query: all locations and all label-area rows of the org and tenant are loaded up
		// front, then filtered in memory by searchDisplayLocations.
		List<PodLabelLocation> locas = podLabelLocationDao.findLocaByOrgCodeAndTenentId(orgCode, tenentId);
		List<PodLabelAreaEntity> podLabelAreaEntities = podLabelAreaEntityDao.simpleQueryAll(orgCode, tenentId);
		return searchDisplayLocations(accountName, orgCode, tenentId, locas, podLabelAreaEntities);
	}

	/**
	 * 过滤有权限查看的定位数据
	 * 
	 * @param podStuffCacheBean
	 * @param openAreaIds
	 * @param locas
	 */
	private List<PodLocationBean> filterLocationByAuth(String orgCode, Long tenentId,
			PodStuffCacheBean podStuffCacheBean, List<String> openAreaIds, List<PodLabelLocation> locas,
			Map<String, List<String>> snAreaIdsMap, PodOffLineDisplaySettingBean displaySetting) {
		List<PodLocationBean> result = Lists.newArrayList();
		// The display check runs before the permission check, so a hidden label is dropped without
		// consulting permissions; the result keeps the order of locas.
		locas.forEach(location -> {
			// Null when the sn has no label-area row; checkIsAuthLocation then skips the fence
			// match and falls back to the bind-type rules.
			List<String> snInOpenAreaIds = snAreaIdsMap.get(location.getSn());
			if (checkLocationDisplay(orgCode, tenentId, location, snAreaIdsMap, displaySetting)) {
				// 如果该标签在该人员权限范围内 则可以查看
				if (checkIsAuthLocation(location, podStuffCacheBean, snInOpenAreaIds, openAreaIds)) {
					result.add(new PodLocationBean(location.getSn(), location.getFloorNo(), location.getLng(),
							location.getLat(), location.getZ(), location.getPointProperties()));
				}
			}
		});
		return result;
	}

	/**
	 * 判断定位点是否有权限查看
	 * 
	 * @param location
	 * @param podStuffCacheBean
	 * @param snInOpenAreaIds
	 * @param authAreaIds
	 * @return
	 */
	private boolean checkIsAuthLocation(PodLabelLocation location, PodStuffCacheBean podStuffCacheBean,
			List<String> snInOpenAreaIds, List<String> authAreaIds) {
		// 如果该标签属于该人员权限内的围栏 则可以查看
		if (snInOpenAreaIds != null) {
			// A fence match wins for any bind type: one shared id is enough, e.g. role fences [a,
			// b] and label fences [b, c] pass on b.
			if (CollectionUtils.containsAny(authAreaIds, snInOpenAreaIds)) {
				return true;
			}
		}
		// 如果该定位点类型为访客
		if (LabelBindTypeEnum.visitor.ordinal() == location.getBindType()) {
			// Bind types are matched by comparing getBindType with the enum ordinal, so stored
			// values must follow the declaration order of LabelBindTypeEnum; a visitor is shown
			// only when the permission data covers visitors, and no sn list is consulted.
			if (podStuffCacheBean.isContainVisitor()) {
				return true;
			}
			// 如果该定位点类型为人员
		} else if (LabelBindTypeEnum.person.ordinal() == location.getBindType()) {
			// 如果用户有权限查看公司则可以查看
			if (podStuffCacheBean.isContainWholeCompany()) {
				// Person labels pass on whole-company access, then on the sn being in the
				// department sn list, then in the staff sn list; a null list is skipped, not
				// treated as a denial.
				return true;
			}
			// 如果该定位点属于该人员的有权限的部门内 则可以查看
			if (podStuffCacheBean.getDepartSns() != null) {
				if (podStuffCacheBean.getDepartSns().contains(location.getSn())) {
					return true;
				}
			}
			// 如果该定位点属于该人员权限内则可以查看
			if (podStuffCacheBean.getStuffSns() != null) {
				// 如果用户有权限该人员则可以查看
				if (podStuffCacheBean.getStuffSns().contains(location.getSn())) {
					return true;
				}
			}
		} else if (LabelBindTypeEnum.contractor.ordinal() == location.getBindType()) {
			// 如果用户有权限查看该承包商人员则可以查看
			if (podStuffCacheBean.getContractorSns() != null) {
				// Contractor labels pass on the contractor sn list or the department sn list, but
				// whole-company access does not apply to them.
				if (podStuffCacheBean.getContractorSns().contains(location.getSn())) {
					return true;
				}
			}
			// 如果该定位点属于该人员的有权限的部门内 则可以查看
			if (podStuffCacheBean.getDepartSns() != null) {
				if (podStuffCacheBean.getDepartSns().contains(location.getSn())) {
					return true;
				}
			}
		}
		// Any other bind type, or a type where no rule matched, hides the label.
		return false;
	}

	@Override
	public boolean checkLocationDisplay(String accountName, PodLabelLocation location, List<String> snInOpenAreaIds,
			String orgCode, Long tenentId) {
		BaseLoginAccount loginAccount = searchByAccountName(accountName);
		if (loginAccount == null) {
			return false;
		}
		// Builds a one-entry map so the shared display check can count this label's fences; null
		// or empty ids become an empty list, giving a count of 0.
		Map<String, List<String>> snAreaIdsMap = Maps.newHashMap();
		if (com.altetor.wwyt.common.util.CollectionUtils.isEmpty(snInOpenAreaIds)) {
			snAreaIdsMap.put(location.getSn(), new ArrayList<>(0));
		} else {
			snAreaIdsMap.put(location.getSn(), snInOpenAreaIds);
		}
		PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode,
				tenentId);
		if (!checkLocationDisplay(orgCode, tenentId, location, snAreaIdsMap, displaySetting)) {
			return false;
		}
		// An account with org code "999" skips the role lookup, but only after the display check
		// has passed.
		if ("999".equals(loginAccount.getOrgCode())) {
			return true;
		}
		List<RoleDO> roles = roleRepository.selectRoleByAccountName(accountName);
		if (com.altetor.wwyt.common.util.CollectionUtils.isEmpty(roles)) {
			return false;
		}
		// Only the first role returned is used, for both the staff permissions and the fence
		// permissions; any other roles of the account are ignored.
		PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(accountName, roles.get(0).getId(), orgCode,
				tenentId);
		List<String> authOpenAreaIds = podRoleAreaAuthService.getOpenAreaIdsByRoleId(roles.get(0).getId());

		// The caller's list is passed as given, not the map entry, so a null list simply skips the
		// fence match.
		if (checkIsAuthLocation(location, podStuffCacheBean, snInOpenAreaIds, authOpenAreaIds)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查标签是否显示
	 * 
	 * @param orgCode 当前组织编码
	 * @param tenentId 租户id
	 * @param location 标签定位信息
	 * @param snAreaIdsMap key: sn value 标签所在的开启围栏id列表
	 * @param displaySetting 是否显示标签的逻辑配置
	 * @return
	 */
	private boolean checkLocationDisplay(String orgCode, Long tenentId, PodLabelLocation location,
			Map<String, List<String>> snAreaIdsMap, PodOffLineDisplaySettingBean displaySetting) {
		PodLableStatus podLableStatus;
		// A status stored on the location row is used together with its time; only when it is null
		// is the status looked up by sn through the on/off-line service.
		if (location.getStatus() == null) {
			podLableStatus = podLabelOnOffLineService.searchLabelStatus(orgCode, tenentId, location.getSn());
		} else {
			podLableStatus = new PodLableStatus(location.getStatus(), location.getTime());
		}
		// An sn missing from the map counts as sitting in 0 fences, the same as an empty list.
		List<String> areaIds = snAreaIdsMap.get(location.getSn());
		int areaSize = 0;
		if (areaIds != null) {
			areaSize = areaIds.size();
		}
		return podAreaCountService.checkDisplay(location.getSn(), podLableStatus, displaySetting, areaSize);
	}

	private BaseLoginAccount searchByAccountName(String accountName) {
		// When an open user with this name exists, the account is looked up with the Context org
		// code set to "999", and the finally block calls Context.clearAll even if findByName
		// throws; otherwise the lookup runs under the Context already in place.
		BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findUserByName(accountName);
		if (baseJsOpenUser != null) {
			Context.setOrgCode("999");
			try {
				return baseLoginAccountService.findByName(accountName);
			} finally {
				Context.clearAll();
			}
		}
		return baseLoginAccountService.findByName(accountName);
	}

	private List<PodLocationBean> searchDisplayLocations(String accountName, String orgCode, Long tenentId,
			List<PodLabelLocation> locas, List<PodLabelAreaEntity> podLabelAreaEntities) {
		BaseLoginAccount loginAccount = searchByAccountName(accountName);
		if (loginAccount == null) {
			return new ArrayList<>(0);
		}
		Map<String, List<String>> snAreaIdsMap = Maps.newHashMap();
		// If several rows share an sn, the last one put wins; null open-area ids are stored as an
		// empty list.
		podLabelAreaEntities.forEach(podLabelAreaEntity -> {
			snAreaIdsMap.put(podLabelAreaEntity.getSn(),
					podLabelAreaEntity.getOpenAreaIds() == null ? new ArrayList<>(0)
							: podLabelAreaEntity.getOpenAreaIds());
		});
		// Loaded once here and reused for every location in both branches below.
		PodOffLineDisplaySettingBean displaySetting = podOffLineDisplaySettingService.getOffLineDisplaySetting(orgCode,
				tenentId);
		// 组织编码为999的账号不做权限过滤
		if ("999".equals(loginAccount.getOrgCode())) {
			List<PodLocationBean> result = Lists.newArrayList();
			locas.forEach(location -> {
				if (checkLocationDisplay(orgCode, tenentId, location, snAreaIdsMap, displaySetting)) {
					result.add(new PodLocationBean(location.getSn(), location.getFloorNo(), location.getLng(),
							location.getLat(), location.getZ(), location.getPointProperties()));
				}
			});
			return result;
		}
		// An account with no role sees nothing, even labels that would pass the display check.
		List<RoleDO> roles = roleRepository.selectRoleByAccountName(accountName);
		if (com.altetor.wwyt.common.util.CollectionUtils.isEmpty(roles)) {
			return new ArrayList<>(0);
		}
		// 查询项目的权限数据
		PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(accountName, roles.get(0).getId(), orgCode,
				tenentId);
		// 查询项目下的用户围栏权限
		List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByRoleId(roles.get(0).getId());

		List<PodLocationBean> podLocationBeans = filterLocationByAuth(orgCode, tenentId, podStuffCacheBean, openAreaIds,
				locas, snAreaIdsMap, displaySetting);
		return podLocationBeans;
	}

	private long getLastQueryLocationTime(String sessionId) {
		String key = WEB_SOCKET_LAST_QUERY_TIME_PRE + sessionId;
		// A start time already stored for this session is returned as is.
		String timeStr = (String) redissonClient.getBucket(key).get();
		if (StringUtil.notEmpty(timeStr)) {
			return Long.parseLong(timeStr);
		}
		// Otherwise the session's summary query time becomes the start time and is written under
		// this session's key with a 60 second expiry.
		String querySummaryTime = (String) redissonClient.getBucket(PodRedisKeyUtil.getWsSummaryQueryTimeKey(sessionId)).get();
		if (StringUtil.isEmpty(querySummaryTime)) {
			// With neither value, the window starts 30 seconds back, e.g. a current time of
			// 1,000,000 ms gives 970,000 ms.
			long defaultStartTime = System.currentTimeMillis() - 30 * 1000;
			redissonClient.getBucket(key).set(defaultStartTime);
			redissonClient.getBucket(key).expire(60, TimeUnit.SECONDS);
			return defaultStartTime;
		}
		long lastQuerySummaryTime = Long.parseLong(querySummaryTime);
		redissonClient.getBucket(key).set(lastQuerySummaryTime);
		redissonClient.getBucket(key).expire(60, TimeUnit.SECONDS);
		return lastQuerySummaryTime;
	}

	@Override
	public List<PodLocationBean> searchCurrentAddLocationByAuth(String accountName, String orgCode, Long tenentId,
			String sessionId) {
		// Incremental query: locations are loaded for the session's start time, and label-area
		// rows are fetched only for the sns of those locations before the same filtering as the
		// full query.
		long lastQueryLocationTime = getLastQueryLocationTime(sessionId);
		List<PodLabelLocation> locas = podLabelLocationDao.findLocaByOrgCodeAndTenentIdAndTime(orgCode, tenentId,
				lastQueryLocationTime);
		List<String> snList = locas.stream().map(PodLabelLocation::getSn).collect(Collectors.toList());
		List<PodLabelAreaEntity> podLabelAreaEntities = podLabelAreaEntityDao.findBySnList(orgCode, tenentId, snList);
		return searchDisplayLocations(accountName, orgCode, tenentId, locas, podLabelAreaEntities);
	}
}
