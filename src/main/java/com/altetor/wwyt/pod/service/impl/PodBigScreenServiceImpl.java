/*
 * Backs the monitoring big screen with several views. It builds per-area head counts over an area
 * tree pruned to the caller's role, a cached map from label sn to binder details, factory-wide and
 * per-type counts, a radius search around a label or point, and per-area occupant lists with area
 * outlines. Most methods first gather label sns from the area count or in-out services. They then
 * resolve those sns through the user, vehicle and visitor services into view objects grouped under
 * five fixed category keys. The sn map is cached in memory per org and tenant and rebuilt when a
 * Redis counter, bumped by increLabelInfoVersion, changes. Many methods read org, tenant, user
 * name or building id from Context, so they must run where that request context is set.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.base.dal.mysql.dataobject.RoleDO;
import com.altetor.wwyt.modular.base.dal.mysql.mapper.RoleMapper;
import com.altetor.wwyt.pod.bean.BindLabelBean;
import com.altetor.wwyt.pod.bean.BindLabelContainer;
import com.altetor.wwyt.pod.bean.PodAreaBean;
import com.altetor.wwyt.pod.bean.PodEachBinderTypeSnBean;
import com.altetor.wwyt.pod.bean.PodVehicleIconBean;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.dto.BaseUserDTO;
import com.altetor.wwyt.pod.dto.InformationDTO;
import com.altetor.wwyt.pod.dto.MonitorStatisticalDto;
import com.altetor.wwyt.pod.dto.PodAreaPointDTO;
import com.altetor.wwyt.pod.dto.PodAreaPointInfoDTO;
import com.altetor.wwyt.pod.dto.PodSnJobDTO;
import com.altetor.wwyt.pod.dto.PodSnVehicleDTO;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.dto.RailDto;
import com.altetor.wwyt.pod.dto.request.GetBigscreenBinderRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodBigScreenEmployeeListRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodNearbyRequestDTO;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodLabelAreaEntity;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodLoadGoods;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodScreenConfig;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.handler.PodRailCalHandler;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodAccessControllerAreaDao;
import com.altetor.wwyt.pod.repository.PodLabelAreaEntityDao;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.repository.PodVehicleEntityDao;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodBigScreenLocationService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodCarSpeedService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodLoadGoodsService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.service.PodScreenConfigService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodAreaCountNode;
import com.altetor.wwyt.pod.vo.PodAreaTreeAreaPointVO;
import com.altetor.wwyt.pod.vo.PodBigScreenEmployeeVO;
import com.altetor.wwyt.pod.vo.PodBigScreenSummaryVO;
import com.altetor.wwyt.pod.vo.PodBinderInfoVO;
import com.altetor.wwyt.pod.vo.PodDisplayDataSummaryVO;
import com.altetor.wwyt.pod.vo.PodDisplayDataVO;
import com.altetor.wwyt.pod.vo.PodLabelSearchListDTO;
import com.altetor.wwyt.pod.vo.PodUserVO;
import com.altetor.wwyt.pod.vo.PodVehicleVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service()
public class PodBigScreenServiceImpl implements PodBigScreenService {

	@Autowired
	private PodScreenConfigService podScreenConfigService;

	@Autowired
	private PodAreaCountService podAreaCountService;

	@Autowired
	private BaseUserService baseUserService;

	@Autowired
	private PodVehicleEntityService podVehicleEntityService;

	@Autowired
	private PodLabelLocationDao podLabelLocationDao;

	@Autowired
	private PodCoordService podCoordService;

	@Autowired
	private ServerConfig serverConfig;

	@Autowired
	private BpDepartService bpDepartService;

	@Autowired
	private BpJobService bpJobService;

	@Autowired
	private BaseUserDao baseUserDao;

	@Autowired
	private PodJobManageService podJobManageService;
	@Autowired
	private PodVehicleEntityDao podVehicleEntityDao;
	@Autowired
	private PodLocationLableService podLocationLableService;

	@Autowired
	private PodVisitInOutDao podVisitInOutDao;

	@Autowired
	private PodAreaService podAreaService;

	@Autowired
	private PodAreaTreeService podAreaTreeService;

	@Autowired
	private PodAreaInOutService podAreaInOutService;

	@Autowired
	private PodVisitInOutService podVisitInOutService;

	@Autowired
	private PodSysConfigService sysConfigService;

	@Autowired
	private PodAccessControllerAreaService podAccessControllerAreaService;

	@Autowired
	private PodCarSpeedService podCarSpeedService;

	/**
	 * Holds the Redis counter that versions the binder cache, and gives access to the per-area
	 * gate access record maps read by searchIndoorAccessPerson.
	 */
	@Autowired
	private RedissonClient redissonClient;

	@Autowired
	private PodAccessControllerAreaDao podAccessControllerAreaDao;

	@Autowired
	private PodRoleAreaAuthService podRoleAreaAuthService;

	/**
	 * Supplies the roles of an account name; filterTreeByAuth uses only the first of them to find
	 * the areas a user may see.
	 */
	@Autowired
	private RoleMapper roleRepository;

	@Autowired
	private BaseJsOpenUserService baseJsOpenUserService;

	@Autowired
	private PodLabelAreaEntityDao podLabelAreaEntityDao;

	@Autowired
	private PodBigScreenLocationService podBigScreenLocationService;

	/**
	 * Injected as the concrete class because summary needs its checkIsAdmin to decide whether the
	 * monitored area list is narrowed to the user's own areas.
	 */
	@Autowired
	private PodAreaAlarmEventServiceImpl podAreaAlarmEventService;

	@Autowired
	private PodLoadGoodsService podLoadGoodsService;

	/**
	 * Returns one count node per root of the area forest that is left after pruning by the current
	 * user's rights; each node carries its children recursively. An empty tree returns an empty
	 * list before any rights or access-controller lookups are made.
	 */
	@Override
	public List<PodAreaCountNode> searchAllAreaSummary(String orgCode, Long tenentId) {
		List<AreaTreeDTO> trees = podAreaTreeService.findAll();
		if (CollectionUtils.isEmpty(trees)) {
			return new ArrayList<>();
		}
		// When the user is restricted, filterTreeByAuth clears and refills this same list in
		// place, so the list returned by findAll must be modifiable.
		trees = filterTreeByAuth(trees, Context.getUserName());
		// Keys are area tree node ids behind access controllers. countAreaSummary takes the person
		// count for those nodes from this map instead of from label positions.
		Map<Long, Integer> areaPersonNumMap = podAccessControllerAreaService.getAccessAreaPersonNum(orgCode, tenentId);
		List<PodAreaCountNode> nodes = Lists.newArrayList();
		trees.forEach(tree -> {
			PodAreaCountNode areaCountNode = countAreaSummary(tree, areaPersonNumMap);
			nodes.add(areaCountNode);
		});
		return nodes;
	}

	/**
	 * Users found in the open-user table keep the whole tree unchanged. Every other user is
	 * limited to the open area ids of their role, and a user with no roles, or whose role opens no
	 * areas, gets an empty list, so the screen shows no nodes at all.
	 */
	private List<AreaTreeDTO> filterTreeByAuth(List<AreaTreeDTO> trees, String userName) {
		BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findUserByName(userName);
		if (baseJsOpenUser == null) {
			List<RoleDO> roles = roleRepository.selectRoleByAccountName(userName);
			if (CollectionUtils.isEmpty(roles)) {
				return new ArrayList<>(0);
			}
			// Only the role at index 0 is consulted; any further roles of the account do not widen
			// or narrow the visible areas.
			List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIds(roles.get(0).getId());
			if (CollectionUtils.isEmpty(openAreaIds)) {
				return new ArrayList<>(0);
			}
			List<AreaTreeDTO> treesTemp = Lists.newArrayList();
			trees.forEach(tree -> {
				filterTreeByOpenAreaIds(tree, openAreaIds, treesTemp);
			});
			// The caller's list is replaced in place rather than swapped for treesTemp, so the
			// method returns the same list object either way.
			trees.clear();
			trees.addAll(treesTemp);
		}
		return trees;
	}

	/**
	 * Prunes one subtree in post-order and appends the survivors to upperAreaTrees. A node is kept
	 * when its own open area ids share any id with the allowed list. Its children are then
	 * replaced by their pruned results. A node that is not kept vanishes, and its surviving
	 * descendants move up into the parent's list. Example: A(denied) → B(allowed) → C(denied) →
	 * D(allowed) yields [B] with B's children [D].
	 */
	private void filterTreeByOpenAreaIds(AreaTreeDTO tree, List<String> openAreaIds, List<AreaTreeDTO> upperAreaTrees) {
		AtomicBoolean isParent = new AtomicBoolean(false);
		// Spring's containsAny returns false when either collection is null or empty, so a node
		// without open area ids is never kept for itself, though its children may still survive.
		if (org.springframework.util.CollectionUtils.containsAny(tree.getOpenAreaIdList(), openAreaIds)) {
			isParent.set(true);
		}
		List<AreaTreeDTO> childTrees = Lists.newArrayList();
		if (tree.getChildList() != null) {

			tree.getChildList().forEach(childTree -> {
				List<AreaTreeDTO> childUpperTrees = Lists.newArrayList();
				filterTreeByOpenAreaIds(childTree, openAreaIds, childUpperTrees);
				childTrees.addAll(childUpperTrees);
			});
		}
		if (isParent.get()) {
			// Overwrites the child list on the original node object, so the trees passed in are
			// altered, not copied.
			tree.setChildList(childTrees);
			upperAreaTrees.add(tree);
		} else {
			upperAreaTrees.addAll(childTrees);
		}
	}

	/**
	 * @param areaTreeId
	 * @param treeIds
	 * @return
	 * @Description 查询权限是否包含
	 */
	private boolean containAuthAreaTreeId(Long areaTreeId, List<Long> treeIds) {
		// A null id or a null id list yields false instead of throwing.
		return areaTreeId != null && treeIds != null && treeIds.contains(areaTreeId);
	}

	/**
	 * Same post-order pruning as filterTreeByOpenAreaIds, but a node is kept when its own tree
	 * node id appears in areaTreeIds. Descendants of a dropped node move up into the nearest kept
	 * ancestor's list, or to the top level.
	 */
	private void filterTree(AreaTreeDTO tree, List<Long> areaTreeIds, List<AreaTreeDTO> upperAreaTrees) {
		AtomicBoolean isParent = new AtomicBoolean(false);
		if (containAuthAreaTreeId(tree.getId(), areaTreeIds)) {
			isParent.set(true);
		}
		List<AreaTreeDTO> childTrees = Lists.newArrayList();
		if (tree.getChildList() != null) {
			tree.getChildList().forEach(childTree -> {
				List<AreaTreeDTO> childUpperTrees = Lists.newArrayList();
				filterTree(childTree, areaTreeIds, childUpperTrees);
				childTrees.addAll(childUpperTrees);
			});
		}
		if (isParent.get()) {
			tree.setChildList(childTrees);
			upperAreaTrees.add(tree);
		} else {
			upperAreaTrees.addAll(childTrees);
		}
	}

	@Override
	public PodBinderInfoVO getBinderInfo(@Valid GetBigscreenBinderRequestDTO requestDTO) {
		PodBinderInfoVO vo = new PodBinderInfoVO();
		// The request type is compared with enum ordinals, so the numeric type sent by the client
		// depends on the declaration order of LabelBindTypeEnum. A type matching none of the four
		// branches, and any failed lookup, returns an empty view object.
		if (requestDTO.getType() == LabelBindTypeEnum.person.ordinal()) {
			BaseUserGetVO userBean = baseUserService.findById(requestDTO.getId());
			if (userBean != null) {
				vo.setId(userBean.getId());
				vo.setName(userBean.getRealName());
				vo.setDepartName(userBean.getDepartName());
				vo.setDepartId(userBean.getDepartId());
				vo.setJobId(userBean.getJob());
				vo.setJobName(userBean.getJobName());
				vo.setSn(userBean.getSn());
			}
			return vo;
		} else if (requestDTO.getType() == LabelBindTypeEnum.car.ordinal()) {
			PodVehicleEntity vehicleEntity = podVehicleEntityService.findById(requestDTO.getId());
			if (vehicleEntity != null) {
				vo.setOnline(true);
				vo.setId(requestDTO.getId());
				vo.setType("内部车辆");
				vo.setVehicleType(vehicleEntity.getVehicleType());
				vo.setVehicleSn(vehicleEntity.getVehicleSn());
				if (!StringUtil.isEmpty(vehicleEntity.getDriverSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(vehicleEntity.getDriverSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
				vo.setCarNum(vehicleEntity.getCarNumber());
				List<InformationDTO> informationDTOS = JsonUtil.fromListJson(vehicleEntity.getVehicleInformation(),
						InformationDTO.class);
				if (!CollectionUtils.isEmpty(informationDTOS)) {
					informationDTOS.forEach(i -> {
						if ("waybillNumber".equals(i.getFieldName())) {
							vo.setBillNum(i.getFieldValue());
						}
					});

				}
			}
			return vo;
		} else if (requestDTO.getType() == LabelBindTypeEnum.visitor.ordinal()) {
			PodVisitInOut podVisitInOut = podVisitInOutService.findById(requestDTO.getId());
			if (podVisitInOut != null) {
				vo.setId(podVisitInOut.getId());
				vo.setDepartName("外来访客");
				vo.setName(podVisitInOut.getName());
				vo.setOnline(true);
				vo.setSn(podVisitInOut.getPersonSn());
			}
			return vo;
		} else if (requestDTO.getType() == LabelBindTypeEnum.outSideCar.ordinal()) {
			PodVisitInOut podVisitInOut = podVisitInOutService.findById(requestDTO.getId());
			if (podVisitInOut != null) {
				vo.setOnline(true);
				vo.setCarNum(podVisitInOut.getCarNumber());
				vo.setId(podVisitInOut.getId());
				vo.setDriverName(podVisitInOut.getName());
				vo.setDriverSn(podVisitInOut.getPersonSn());
				vo.setType("外来访客");
				vo.setVehicleSn(podVisitInOut.getVehicleSn());
				vo.setBillNum(podVisitInOut.getTrackingNumber());
				if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(podVisitInOut.getPersonSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
			}
			return vo;
		} else {
			return vo;
		}
	}

	/**
	 * Cached binder maps keyed "orgCode_tenantId", each tagged with the Redis version it was built
	 * from. A concurrent map lets parallel requests read and replace entries. Within this class an
	 * entry is only ever replaced, by findAllLabelInfo, when the version differs.
	 */
	private Map<String, BindLabelContainer> binderCache = Maps.newConcurrentMap();

	/**
	 * Reads the shared version first and returns the cached container when its version matches.
	 * Otherwise it rebuilds the whole sn map from users, visit records and inside vehicles and
	 * caches it under the version read at the start. Example: the cache holds version 5 and Redis
	 * says 5, so it is a hit; after increLabelInfoVersion, Redis says 6 and the next call rebuilds
	 * and stores version 6.
	 */
	@Override
	public BindLabelContainer findAllLabelInfo() {
		long labelInfoVersion = findLabelInfoVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		String key = Context.getCurrentOrgCode() + "_" + Context.getCurrentTenantId();
		BindLabelContainer bindLabelContainer = binderCache.get(key);
		if (bindLabelContainer != null && labelInfoVersion == bindLabelContainer.getVersion()) {
			return bindLabelContainer;
		}
		// Later puts overwrite earlier ones for the same sn, so the build order sets priority: an
		// sn bound to both a user and an inside vehicle ends up described as the vehicle.
		Map<String, BindLabelBean> result = Maps.newHashMap();
		List<BaseUserDTO> baseUsers = baseUserService.simpleFindAll(Context.getCurrentOrgCode(),
				Context.getCurrentTenantId());
		baseUsers.forEach(baseUser -> {
			if (StringUtil.isEmpty(baseUser.getSn())) {
				return;
			}
			BindLabelBean bindLabelBean = new BindLabelBean();
			bindLabelBean.setSn(baseUser.getSn());
			bindLabelBean.setBinderId(baseUser.getId());
			bindLabelBean.setBinderName(baseUser.getRealName());
			// A null icon id falls back to icon 1; visitors and vehicles below use the same
			// default.
			bindLabelBean.setIconId(baseUser.getIconId() == null ? 1l : baseUser.getIconId());
			// Personnel type 1 marks a contractor. Null or any other value is treated as an
			// internal person.
			if (baseUser.getPersonnelType() != null && baseUser.getPersonnelType() == 1) {
				bindLabelBean.setBindType(LabelBindTypeEnum.contractor.ordinal());
				transformJobAndDepart(baseUser, bindLabelBean);
			} else {
				bindLabelBean.setBindType(LabelBindTypeEnum.person.ordinal());
				transformJobAndDepart(baseUser, bindLabelBean);
			}
			bindLabelBean.setPicId(baseUser.getPicId());
			result.put(baseUser.getSn(), bindLabelBean);
		});
		Integer visitorIconId = sysConfigService.findVisitorIconId(Context.getCurrentOrgCode(),
				Context.getCurrentTenantId());
		List<PodVisitInOut> visitorAndCars = podVisitInOutDao.findAllVisitorAndCars(Context.getCurrentOrgCode(),
				Context.getCurrentTenantId());
		String loadGoodsFlag = sysConfigService.getLoadGoodsFlag(Context.getCurrentOrgCode(),
				Context.getCurrentTenantId());
		// Visit type 0 registers the visitor's person sn and visit type 1 registers the outside
		// car's vehicle sn. Other types, and records whose relevant sn is empty, add nothing.
		visitorAndCars.forEach(visitorAndCar -> {
			if (visitorAndCar.getVisitType() == 0) {
				if (StringUtil.notEmpty(visitorAndCar.getPersonSn())) {
					BindLabelBean bindLabelBean = new BindLabelBean();
					bindLabelBean.setSn(visitorAndCar.getPersonSn());
					bindLabelBean.setBinderId(visitorAndCar.getId());
					bindLabelBean.setBinderName(visitorAndCar.getName());
					bindLabelBean.setIconId(visitorIconId == null ? 1l : visitorIconId);
					bindLabelBean.setBindType(LabelBindTypeEnum.visitor.ordinal());
					result.put(visitorAndCar.getPersonSn(), bindLabelBean);
				}
			} else if (visitorAndCar.getVisitType() == 1) {
				if (StringUtil.notEmpty(visitorAndCar.getVehicleSn())) {
					BindLabelBean bindLabelBean = new BindLabelBean();
					bindLabelBean.setSn(visitorAndCar.getVehicleSn());
					bindLabelBean.setBinderId(visitorAndCar.getId());
					bindLabelBean.setBinderName(visitorAndCar.getCarNumber());

					// When the load-goods switch is "1" and the goods record exists, its name is
					// appended to the plate number, for example plate A123 with goods Coal becomes
					// "A123 (Coal)".
					if (loadGoodsFlag.equals("1")) {
						String loadGoodsId = visitorAndCar.getLoadGoodsId();
						if (StringUtil.notEmpty(loadGoodsId)) {
							PodLoadGoods goods = podLoadGoodsService.findById(loadGoodsId);
							if (goods != null) {
								String loadGoodsName = goods.getLoadGoodsName();
								bindLabelBean.setBinderName(visitorAndCar.getCarNumber() + " (" + loadGoodsName + ")");
							}
						}

					}
					bindLabelBean.setIconId(
							visitorAndCar.getIconNum() == null ? 1l : visitorAndCar.getIconNum().longValue());
					bindLabelBean.setBindType(LabelBindTypeEnum.outSideCar.ordinal());
					result.put(visitorAndCar.getVehicleSn(), bindLabelBean);
				}
			}
		});
		Map<String, PodVehicleIconBean> insideCars = podVehicleEntityService
				.findIconId(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		// The inside vehicle map is keyed by vehicle sn; entries with an empty sn are skipped.
		insideCars.forEach((sn, iconBean) -> {
			if (StringUtil.isEmpty(sn)) {
				return;
			}
			BindLabelBean bindLabelBean = new BindLabelBean();
			bindLabelBean.setSn(sn);
			bindLabelBean.setBinderId(iconBean.getId());
			bindLabelBean.setBinderName(iconBean.getName());
			bindLabelBean.setIconId(iconBean.getIconId() == null ? 1l : iconBean.getIconId().longValue());
			bindLabelBean.setBindType(LabelBindTypeEnum.car.ordinal());
			result.put(sn, bindLabelBean);
		});
		BindLabelContainer newContainer = new BindLabelContainer(labelInfoVersion, result);
		binderCache.put(key, newContainer);
		return newContainer;
	}

	/**
	 * Issues one job lookup and one department lookup per user. Each id and name pair is set only
	 * when the id is present and the entity still exists, so a dangling id leaves both fields
	 * unset.
	 */
	private void transformJobAndDepart(BaseUserDTO baseUser, BindLabelBean bindLabelBean) {
		Long jobId = baseUser.getJobId();
		if (jobId != null) {
			BpJob job = bpJobService.findById(jobId);
			if (job != null) {
				bindLabelBean.setJobId(jobId);
				bindLabelBean.setJobName(job.getName());
			}
		}
		Long departId = baseUser.getDepartId();
		if (departId != null) {
			BpDepart depart = bpDepartService.findById(departId);
			if (depart != null) {
				bindLabelBean.setDepartId(departId);
				bindLabelBean.setDepartName(depart.getName());
			}
		}
	}

	/**
	 * Atomically increments the Redis counter for this org and tenant. Because every instance
	 * compares against the same counter, one call makes every instance's cached binder map stale,
	 * and it must follow any change to label bindings.
	 */
	@Override
	public void increLabelInfoVersion(String orgCode, Long tenentId) {
		redissonClient.getAtomicLong(PodRedisKeyUtil.getLabelBinderInfoVersionRedisKey(orgCode, tenentId))
				.incrementAndGet();
	}

	@Override
	public long findLabelInfoVersion(String orgCode, Long tenentId) {
		// Redisson reports 0 for a counter key that does not exist yet, so a fresh tenant starts
		// at version 0.
		return redissonClient.getAtomicLong(PodRedisKeyUtil.getLabelBinderInfoVersionRedisKey(orgCode, tenentId)).get();
	}

	/**
	 * Builds the count node for one tree node and then recurses into its children with the same
	 * access-controller map. Nodes in that map get its person count and a car count of 0. Other
	 * nodes count the distinct person and car sns found in their own open areas. A leaf gets an
	 * empty child list, never null.
	 */
	private PodAreaCountNode countAreaSummary(AreaTreeDTO tree, Map<Long, Integer> areaPersonNumMap) {
		PodAreaCountNode node = new PodAreaCountNode();
		node.setNodeId(tree.getId());
		node.setAreaName(tree.getAreaTreeName());
		if (areaPersonNumMap.containsKey(tree.getId())) {
			node.setPersonCount(areaPersonNumMap.get(tree.getId()));
			node.setCarCount(0);
		} else {
			PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(
					Context.getCurrentOrgCode(), Context.getCurrentTenantId(), com.google.common.collect.Sets
							.newHashSet(tree.getOpenAreaIdList() == null ? new HashSet(0) : tree.getOpenAreaIdList()));
			node.setPersonCount(podAreaLabelSnDTO.getPerson().size());
			node.setCarCount(podAreaLabelSnDTO.getCar().size());
		}
		if (tree.getStatistical() != null && 1 != tree.getStatistical() && 0 == tree.getStatistical()) {
			Set<String> persons = findAreaPersonNumByDoor(tree.getId());
			node.setPersonCount(persons.size());
			Set<String> cars = findAreaCarNumByDoor(tree.getId());
			node.setCarCount(cars.size());
		}
		if (!CollectionUtils.isEmpty(tree.getChildList())) {
			List<PodAreaCountNode> nodes = new ArrayList<>(tree.getChildList().size());
			tree.getChildList().forEach(t -> nodes.add(countAreaSummary(t, areaPersonNumMap)));
			node.setChild(nodes);
		} else {
			node.setChild(new ArrayList<>(0));
		}
		return node;
	}

	private Set<String> findAreaCarNumByDoor(Long areaTreeId) {
		return Sets.newHashSet();
	}

	private Set<String> findAreaPersonNumByDoor(Long areaTreeId) {
		return Sets.newHashSet();
	}

	/**
	 * Uses the first head screen config for its open areas and title. It counts the distinct
	 * person sns per job and the distinct car sns per vehicle type, each group sorted by id
	 * ascending. Without a config it returns empty lists and an empty name. Example: sns s1 and s2
	 * with job 3 and s3 with job 1 give [{id 1, count 1}, {id 3, count 2}].
	 */
	@Override
	public PodDisplayDataSummaryVO getDataCount(String orgCode, Long tenentId) {
		PodDisplayDataSummaryVO vo = new PodDisplayDataSummaryVO();
		PodScreenConfig headFirst = podScreenConfigService.findHeadFirst();
		if (headFirst == null) {
			vo.setCarTypeData(new ArrayList<>());
			vo.setPersonTypeData(new ArrayList<>());
			vo.setName("");
			return vo;
		}
		String openAreaIdsJson = headFirst.getOpenAreaIds();
		// Parses with the pod core JSON utility rather than the common JsonUtil used elsewhere in
		// this class.
		List<String> openAreaIds = com.altetor.wwyt.pod.core.jsutil.JsonUtil.fromListJson(openAreaIdsJson,
				String.class);
		PodAreaLabelSnDTO areaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(orgCode, tenentId,
				Sets.newHashSet(openAreaIds));
		Set<String> personSnSet = areaLabelSnDTO.getPerson();
		Set<String> car = areaLabelSnDTO.getCar();
		List<PodSnJobDTO> podSnJobDTOList = baseUserService.findBySnSet(Lists.newArrayList(personSnSet));
		// Groups are built in HashMaps, whose iteration order is arbitrary, so sortById below is
		// what gives the screen a stable order.
		Map<Long, Set<String>> personSnMap = Maps.newHashMap();
		Map<Long, String> jobNameMap = Maps.newHashMap();
		podSnJobDTOList.forEach(p -> {
			Set<String> sns = personSnMap.get(p.getJobId());
			if (sns == null) {
				sns = Sets.newHashSet();
			}
			sns.add(p.getSn());
			personSnMap.put(p.getJobId(), sns);
			// If several rows share a job id, the job name from the last row wins.
			jobNameMap.put(p.getJobId(), p.getJobName());
		});
		List<PodDisplayDataVO> personTypeData = new ArrayList<>(personSnMap.size());
		personSnMap.forEach((k, v) -> {
			PodDisplayDataVO dataVO = new PodDisplayDataVO();
			dataVO.setCount(v.size());
			dataVO.setName(jobNameMap.get(k));
			dataVO.setId(k);
			personTypeData.add(dataVO);
		});
		sortById(personTypeData);
		List<PodSnVehicleDTO> vehicleSnAndTypeBySns = podVehicleEntityService
				.findVehicleSnAndTypeBySns(Lists.newArrayList(car));
		// Same grouping as for persons, keyed by vehicle type id; the last row's type name wins.
		Map<Long, Set<String>> carSnMap = Maps.newHashMap();
		Map<Long, String> vehicleTypeNameMap = Maps.newHashMap();
		vehicleSnAndTypeBySns.forEach(p -> {
			Set<String> sns = carSnMap.get(p.getVehicleTypeId());
			if (sns == null) {
				sns = Sets.newHashSet();
			}
			sns.add(p.getSn());
			carSnMap.put(p.getVehicleTypeId(), sns);
			vehicleTypeNameMap.put(p.getVehicleTypeId(), p.getVehicleTypeName());
		});
		List<PodDisplayDataVO> carTypeData = new ArrayList<>(carSnMap.size());
		carSnMap.forEach((k, v) -> {
			PodDisplayDataVO dataVO = new PodDisplayDataVO();
			dataVO.setCount(v.size());
			dataVO.setName(vehicleTypeNameMap.get(k));
			dataVO.setId(k);
			carTypeData.add(dataVO);
		});
		sortById(carTypeData);
		vo.setCarTypeData(carTypeData);
		vo.setPersonTypeData(personTypeData);
		if (headFirst != null) {
			vo.setName(headFirst.getTitle());
		}
		return vo;
	}

	/**
	 * Counts everything that carries a label in the monitored areas, split by binder type. Without
	 * a monitor config, every count is 0 and the title is empty.
	 */
	@Override
	public PodBigScreenSummaryVO summary(String orgCode, Long tenentId) {
		MonitorStatisticalDto monitor = sysConfigService.getMonitor();
		if (monitor == null) {
			// The eight arguments are the seven counts, all 0, followed by an empty title.
			return new PodBigScreenSummaryVO(0, 0, 0, 0, 0, 0, 0, "");
		}
		List<String> idList = com.altetor.wwyt.pod.core.jsutil.JsonUtil.fromListJson(monitor.getIds(), String.class);
		if (idList == null) {
			idList = new ArrayList<String>();
		}

		// The admin check decides whether the monitored area list is used as configured or
		// narrowed to the user's own open areas.
		boolean flag = podAreaAlarmEventService.checkIsAdmin();
		if (!flag) {// 不是超管
			List<String> openAreaIds = podRoleAreaAuthService.getOpenAreaIdsByUserId(Context.getCurrentUserId());
			if (CollectionUtils.isEmpty(openAreaIds)) {
				idList = new ArrayList<String>();
			} else {
				// Keeps only monitored ids that the user may open, in the monitor's original
				// order. A restricted user with no open areas ends up querying an empty area set.
				idList = idList.stream().filter(e -> openAreaIds.contains(e)).collect(Collectors.toList());
			}
		}

		PodEachBinderTypeSnBean podEachBinderTypeSnBean = podAreaCountService.searchAreaEachLabelBindedSn(orgCode, tenentId,
				Sets.newHashSet(idList));
		// Staff and visitor sns are merged into one set, so an sn in both groups is counted once
		// in the person total.
		Set<String> personSet = Sets.newHashSet();
		personSet.addAll(podEachBinderTypeSnBean.getStuff());
		personSet.addAll(podEachBinderTypeSnBean.getVisitor());
		Set<String> vehicleSet = Sets.newHashSet();
		vehicleSet.addAll(podEachBinderTypeSnBean.getInSideVehicle());
		vehicleSet.addAll(podEachBinderTypeSnBean.getOutSideVehicle());
		PodBigScreenSummaryVO podBigScreenSummaryVO = new PodBigScreenSummaryVO();
		podBigScreenSummaryVO.setFactoryCarNum(vehicleSet.size());
		// The factory person total is the distinct staff and visitor sns plus the contractor
		// count, which is added without merging. Example: staff {a,b}, visitors {b,c} and
		// contractors {d} give 3 + 1 = 4.
		podBigScreenSummaryVO.setFactoryPersonNum(personSet.size() + podEachBinderTypeSnBean.getContractor().size());
		podBigScreenSummaryVO.setInSideStuffNum(podEachBinderTypeSnBean.getStuff().size());
		podBigScreenSummaryVO.setInSideCarNum(podEachBinderTypeSnBean.getInSideVehicle().size());
		podBigScreenSummaryVO.setOutSideCarNum(podEachBinderTypeSnBean.getOutSideVehicle().size());
		podBigScreenSummaryVO.setOutSideVisitorNum(podEachBinderTypeSnBean.getVisitor().size());
		podBigScreenSummaryVO.setContractorNum(podEachBinderTypeSnBean.getContractor().size());
		podBigScreenSummaryVO.setTitle(monitor.getTitle());

		return podBigScreenSummaryVO;
	}

	/**
	 * Finds everything within the configured radius of a centre point, grouped into five
	 * categories. When an sn is given, the label's last known floor, latitude and longitude
	 * replace those in the request. An sn with no stored location returns the five keys with empty
	 * lists.
	 */
	@Override
	public Map<String, Object> nearby(PodNearbyRequestDTO requestDTO, String orgCode, Long tenantId) {
		// A missing includeOffline flag is treated as false, so by default only labels passing the
		// display check are searched.
		boolean includeOffline = ObjectUtil.isNull(requestDTO.getIncludeOffline()) ? false : requestDTO.getIncludeOffline();
		if (StringUtil.notEmpty(requestDTO.getSn())) { // Sn不为空，则查询定位信息
			PodLabelLocation location = podLabelLocationDao.findBySn(requestDTO.getSn());
			if (location == null) {
				Map<String, Object> result = new HashMap<>();
				result.put("内部员工", new ArrayList<>(0));
				result.put("内部车辆", new ArrayList<>(0));
				result.put("外来访客", new ArrayList<>(0));
				result.put("外来车辆", new ArrayList<>(0));
				result.put("承包商", new ArrayList<>(0));
				return result;
			}
			// Writes the label's position into the caller's request object, which the caller will
			// see after the call.
			requestDTO.setFloorNo(location.getFloorNo());
			requestDTO.setLat(location.getLat());
			requestDTO.setLng(location.getLng());
		}

		return searchNearBy(requestDTO, orgCode, tenantId, includeOffline);
	}

	/**
	 * Converts the centre into the current building's coordinate system and scans every label
	 * location on the requested floor. It keeps labels strictly inside the radius and sorts them
	 * into five sn lists by bind type. Each list is then resolved into view objects carrying the
	 * online flag and the area name at the label's position.
	 */
	private Map<String, Object> searchNearBy(PodNearbyRequestDTO requestDTO, String orgCode, Long tenantId,
			boolean includeOffline) {
		Map<String, Object> result = Maps.newHashMap();
		// The building id comes from Context, not from the request or the label, so the centre is
		// converted in the current building's frame.
		AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(), requestDTO.getLng(),
				requestDTO.getLat());
		List<PodLabelLocation> locations = podLabelLocationDao.findByOrgCodeAndTenentId(orgCode, tenantId,
				requestDTO.getFloorNo());
		if (CollectionUtils.isEmpty(locations)) {
			result.put("内部员工", new ArrayList<>(0));
			result.put("内部车辆", new ArrayList<>(0));
			result.put("外来访客", new ArrayList<>(0));
			result.put("外来车辆", new ArrayList<>(0));
			result.put("承包商", new ArrayList<>(0));
			return result;
		}
		List<String> snList = locations.stream().map(PodLabelLocation::getSn).collect(Collectors.toList());
		// Collectors.toMap throws IllegalStateException if an sn appears twice, so both queries
		// must return at most one row per sn.
		Map<String, PodLabelAreaEntity> snLabelAreaEntityMap = podLabelAreaEntityDao.findBySnList(orgCode, tenantId, snList)
				.stream().collect(Collectors.toMap(PodLabelAreaEntity::getSn, PodLabelAreaEntity -> PodLabelAreaEntity));
		Map<String, PodLabelLocation> locaMap = locations.stream()
				.collect(Collectors.toMap(PodLabelLocation::getSn, l -> l));
		String userName = Context.getUserName();
		int radiusMillimetre = serverConfig.getNearbyRadiusMillimetre();
		List<String> personList = Lists.newArrayList();
		List<String> carList = Lists.newArrayList();
		List<String> visitorList = Lists.newArrayList();
		List<String> outSideCarList = Lists.newArrayList();
		List<String> contractorList = Lists.newArrayList();
		Set<String> onlineSns = Sets.newHashSet();
		// With includeOffline false, a label that fails the display check is skipped entirely.
		// With it true, such a label is still listed but left out of onlineSns, which is what sets
		// each item's online flag.
		locations.forEach(loca -> {
			PodLabelAreaEntity labelAreaEntity = snLabelAreaEntityMap.get(loca.getSn());
			List<String> openAreaIds = null;
			if (labelAreaEntity != null && labelAreaEntity.getOpenAreaIds() != null) {
				openAreaIds = labelAreaEntity.getOpenAreaIds();
			} else {
				openAreaIds = new ArrayList<>(0);
			}
			if (!includeOffline) {
				if (!podBigScreenLocationService.checkLocationDisplay(userName, loca, openAreaIds, orgCode, tenantId)) {
					return;
				}
			}
			if (podBigScreenLocationService.checkLocationDisplay(userName, loca, openAreaIds, orgCode, tenantId)) {
				onlineSns.add(loca.getSn());
			}
			// The distance is compared in squares to avoid a square root. Example: a radius of
			// 5000 and an offset of (3000, 4000) give 9,000,000 + 16,000,000 = 25,000,000, equal
			// to 5000², so that label is excluded because the test is strictly less than.
			long x0 = loca.getX();
			long y0 = loca.getY();
			long distenceSquare = (x0 - altetorCoord.getX()) * (x0 - altetorCoord.getX())
					+ (y0 - altetorCoord.getY()) * (y0 - altetorCoord.getY());
			if (Double.valueOf(distenceSquare) < Math.pow(radiusMillimetre, 2)) {
				// Bind types other than these five are dropped without error.
				if (LabelBindTypeEnum.person.ordinal() == loca.getBindType()) {
					personList.add(loca.getSn());
				} else if (LabelBindTypeEnum.car.ordinal() == loca.getBindType()) {
					carList.add(loca.getSn());
				} else if (LabelBindTypeEnum.visitor.ordinal() == loca.getBindType()) {
					visitorList.add(loca.getSn());
				} else if (LabelBindTypeEnum.outSideCar.ordinal() == loca.getBindType()) {
					outSideCarList.add(loca.getSn());
				} else if (LabelBindTypeEnum.contractor.ordinal() == loca.getBindType()) {
					contractorList.add(loca.getSn());
				}
			}
		});
		// Contractor sns get no simple-info lookup, so the contractor loop below reads its
		// department, job and company from the user record instead.
		List<PodSnJobDTO> snJobDTOS = baseUserService.findBySnSet(personList);
		List<PodSnJobDTO> contractorSnJobDTOS = baseUserService.findBySnSet(contractorList);
		Map<String, BaseUserLocationSimpleBean> userSimpleInfoMap = baseUserService.findUserSimpleInfoBySnList(orgCode,
				tenantId, personList);
		baseUserService.findAllHaveSnUserRealName(orgCode, tenantId);
		List<PodUserVO> persons = Lists.newArrayList();
		Map<Long, String> jobNameMap = bpJobService.getAllJobNameMap(orgCode, tenantId);
		Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(orgCode, tenantId);
		List<PodAreaBean> podAreaBeans = PodRailCalHandler
				.convertPodArea2PodAreaBean(podAreaService.findAll(orgCode, tenantId));
		// An internal staff entry needs both a simple-info bean and a user record whose personnel
		// type is null or 0, so contractors whose labels carry the person bind type are left out
		// here. The picture id starts from the job row and is replaced by the user record loaded
		// by id when one exists.
		snJobDTOS.forEach(dto -> {
			BaseUserLocationSimpleBean bean = userSimpleInfoMap.get(dto.getSn());
			Optional<BaseUser> baseUserOptional = baseUserDao.findBySn(dto.getSn());
			if (baseUserOptional.isPresent()) {
				BaseUser baseUser = baseUserOptional.get();
				// Spring's StringUtils.isEmpty(Object) is true only for null or an empty string,
				// so these checks act as null tests on the user and its personnel type.
				if (bean != null && !StringUtils.isEmpty(baseUser) && (StringUtils.isEmpty(baseUser.getPersonnelType()) || baseUser.getPersonnelType() == 0)) {
					String departName = departIdAndNameMap.get(bean.getDepartId());
					String jobName = jobNameMap.get(bean.getJobId());
					PodUserVO p = new PodUserVO();
					p.setId(bean.getId());
					p.setOnline(onlineSns.contains(bean.getSn()));
					p.setName(baseUser.getRealName());
					p.setDepartName(departName);
					p.setJobName(jobName);
					p.setDepartId(bean.getDepartId());
					p.setJobId(bean.getJobId());
					p.setSn(bean.getSn());
					p.setWorkCompany(bean.getWorkCompany());
					p.setPicId(dto.getIdCardImgId());
					Optional<BaseUser> byId = baseUserDao.findById(bean.getId());
					if (byId.isPresent()) {
						BaseUser baseUserCardImgId = byId.get();
						p.setPicId(baseUserCardImgId.getIdCardImgId());
					}
					PodLabelLocation location = locaMap.get(bean.getSn());
					if (location != null) {
						// The area name is looked up from the rail polygons of all areas, using
						// the label's floor and x/y position.
						String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, location.getFloorNo(),
								location.getX(), location.getY());
						p.setAreaName(areaName);
					}
					persons.add(p);
				}
			}
		});
		result.put("内部员工", persons);
		List<PodUserVO> contractorPersonnel = Lists.newArrayList();
		// Only users whose personnel type is exactly 1 are listed as contractors.
		contractorSnJobDTOS.forEach(dto -> {
			Optional<BaseUser> baseUserOptional = baseUserDao.findBySn(dto.getSn());
			if (baseUserOptional.isPresent()) {
				BaseUser baseUser = baseUserOptional.get();
				if (!StringUtils.isEmpty(baseUser) && !StringUtils.isEmpty(baseUser.getPersonnelType()) && baseUser.getPersonnelType() == 1) {
					String departName = departIdAndNameMap.get(baseUser.getDepartId());
					String jobName = jobNameMap.get(baseUser.getJob());
					PodUserVO p = new PodUserVO();
					p.setOnline(onlineSns.contains(baseUser.getSn()));
					p.setId(baseUser.getId());
					p.setName(baseUser.getRealName());
					p.setDepartName(departName);
					p.setJobName(jobName);
					p.setDepartId(baseUser.getDepartId());
					p.setJobId(baseUser.getJob());
					p.setSn(baseUser.getSn());
					p.setWorkCompany(baseUser.getWorkCompany());
					p.setPicId(baseUser.getIdCardImgId());
					Optional<BaseUser> byId = baseUserDao.findById(baseUser.getId());
					if (byId.isPresent()) {
						BaseUser baseUserCardImgId = byId.get();
						p.setPicId(baseUserCardImgId.getIdCardImgId());
					}
					PodLabelLocation location = locaMap.get(baseUser.getSn());
					if (location != null) {
						String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, location.getFloorNo(),
								location.getX(), location.getY());
						p.setAreaName(areaName);
					}
					contractorPersonnel.add(p);
				}

			}
		});
		result.put("承包商", contractorPersonnel);
		List<PodVehicleVo> insideCars = Lists.newArrayList();
		// Each inside car's driver name is the binding name of the label on the driver sn, and its
		// speed is read per vehicle sn.
		List<PodSnVehicleDTO> vehicleSnAndTypeBySns = podVehicleEntityService.findVehicleSnAndTypeBySns(carList);
		if (vehicleSnAndTypeBySns != null) {
			vehicleSnAndTypeBySns.forEach(vehicle -> {
				PodVehicleVo vo = new PodVehicleVo();
				vo.setOnline(onlineSns.contains(vehicle.getSn()));
				vo.setId(vehicle.getId());
				vo.setType("内部车辆");
				vo.setVehicleType(vehicle.getType());
				vo.setVehicleSn(vehicle.getSn());
				if (!StringUtil.isEmpty(vehicle.getDriverSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(vehicle.getDriverSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
				vo.setBillNum(vehicle.getTrackingNumber());
				vo.setCarNum(vehicle.getCarNumber());
				String speed = podCarSpeedService.getSpeed(vo.getVehicleSn());
				vo.setSpeed(speed);
				PodLabelLocation location = locaMap.get(vehicle.getSn());
				if (location != null) {
					String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, location.getFloorNo(),
							location.getX(), location.getY());
					vo.setAreaName(areaName);
				}
				insideCars.add(vo);
			});
		}
		result.put("内部车辆", insideCars);
		List<PodVehicleVo> outSideCars = Lists.newArrayList();
		sysConfigService.getLoadGoodsFlag(orgCode, tenantId);
		// Each outside car is resolved through its visit record; sns without a record are skipped.
		// The driver name starts as the record's name, is replaced by the driver label's binding
		// name, and then has the extra drivers from the multi-driver JSON appended. Example:
		// driver A with extra drivers B and C becomes "A,B,C".
		outSideCarList.forEach(sn -> {
			PodVisitInOut podVisitInOut = podVisitInOutService.findOutSideVehicleBySn(LabelBindTypeEnum.outSideCar, sn, tenantId,
					orgCode);
			if (podVisitInOut != null) {
				PodVehicleVo vo = new PodVehicleVo();
				vo.setOnline(onlineSns.contains(sn));
				vo.setCarNum(podVisitInOut.getCarNumber());
				vo.setId(podVisitInOut.getId());
				vo.setDriverName(podVisitInOut.getName());
				vo.setDriverSn(podVisitInOut.getPersonSn());
				vo.setType("外来车辆");
				vo.setVehicleSn(podVisitInOut.getVehicleSn());
				vo.setBillNum(podVisitInOut.getTrackingNumber());
				vo.setSupercargo(podVisitInOut.getSupercargo());
				if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(podVisitInOut.getPersonSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
				if (StringUtil.notEmpty(podVisitInOut.getMultiDriverJson())) {
					List<PodVisitInOut> inOutList = com.altetor.wwyt.pod.core.jsutil.JsonUtil
							.fromListJson(podVisitInOut.getMultiDriverJson(), PodVisitInOut.class);
					String names = inOutList.stream().map(PodVisitInOut::getName).collect(Collectors.joining(","));
					if (StringUtil.notEmpty(names)) {
						vo.setDriverName(vo.getDriverName() + "," + names);
					}
				}
				String speed = podCarSpeedService.getSpeed(vo.getVehicleSn());
				vo.setSpeed(speed);
				PodLabelLocation location = locaMap.get(sn);
				if (location != null) {
					String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, location.getFloorNo(),
							location.getX(), location.getY());
					vo.setAreaName(areaName);
				}

				String loadGoodsId = podVisitInOut.getLoadGoodsId();
				if (StringUtil.notEmpty(loadGoodsId)) {
					PodLoadGoods goods = podLoadGoodsService.findById(loadGoodsId);
					if (goods != null) {
						String loadGoodsName = goods.getLoadGoodsName();
						vo.setLoadGoodsName(loadGoodsName);
					}
				}
				vo.setWorkCompanyName(podVisitInOut.getWorkCompanyName());
				outSideCars.add(vo);
			}
		});
		result.put("外来车辆", outSideCars);
		List<PodUserVO> visitors = Lists.newArrayList();
		// Visitors are resolved by person sn to their visit record; the department field carries a
		// fixed visitor label instead of a real department.
		visitorList.forEach(sn -> {
			PodVisitInOut podVisitInOut = podVisitInOutService.findBySn(LabelBindTypeEnum.visitor, sn, tenantId, orgCode);
			if (podVisitInOut != null) {
				PodUserVO vo = new PodUserVO();
				vo.setId(podVisitInOut.getId());
				vo.setDepartName("外来访客");
				vo.setName(podVisitInOut.getName());
				vo.setOnline(onlineSns.contains(sn));
				vo.setSn(podVisitInOut.getPersonSn());
				PodLabelLocation location = locaMap.get(sn);
				if (location != null) {
					String areaName = PodRailCalHandler.searchAreaNameByPoint(podAreaBeans, location.getFloorNo(),
							location.getX(), location.getY());
					vo.setAreaName(areaName);
				}
				visitors.add(vo);
			}
		});
		result.put("外来访客", visitors);
		return result;
	}

	/**
	 * Paging and keyword filtering are done entirely by baseUserService, which returns the page
	 * unchanged.
	 */
	@Override
	public PageData<PodBigScreenEmployeeVO> getEmployeeList(@Valid PodBigScreenEmployeeListRequestDTO requestDTO,
			String currentOrgCode, Long currentTenantId) {
		PageData<PodBigScreenEmployeeVO> page = baseUserService.findUserHoldSnByPage(requestDTO.getPageSize(),
				requestDTO.getPageNum(), requestDTO.getKeyword());
		return page;
	}

	/**
	 * Same as getEmployeeList, but the user service pages only users whose labels count as online.
	 */
	@Override
	public PageData<PodBigScreenEmployeeVO> getEmployeeOnlineList(@Valid PodBigScreenEmployeeListRequestDTO requestDTO,
			String currentOrgCode, Long currentTenantId) {

		PageData<PodBigScreenEmployeeVO> page = baseUserService.findUserHoldSnOnlineByPage(requestDTO.getPageSize(),
				requestDTO.getPageNum(), requestDTO.getKeyword());
		return page;
	}

	/**
	 * Wraps the keyword in % for a contains match and returns inside vehicles first, then outside
	 * vehicles whose visit record has the entry status. Each item's online flag comes from the
	 * label display check, using that record's own org and tenant.
	 */
	@Override
	public List<PodVehicleVo> findVehicleOnLine(String keyword) {
		List<PodVehicleVo> podVehicleVos = new ArrayList<>();
		List<PodVehicleEntity> vehicle = podVehicleEntityDao.findByKeyWord("%" + keyword + "%");
		if (!CollectionUtils.isEmpty(vehicle)) {
			List<PodVehicleVo> vehicleVoList = vehicle.stream().map(v -> {
				boolean online = podAreaCountService.checkLabelDisplay(v.getVehicleSn(), v.getOrgCode(), v.getTenentId());
				PodVehicleVo vo = new PodVehicleVo();
				vo.setOnline(online);
				vo.setId(v.getId());
				vo.setType("内部车辆");
				vo.setVehicleSn(v.getVehicleSn());
				vo.setDriverSn(v.getDriverSn());
				if (!StringUtil.isEmpty(v.getDriverSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(v.getDriverSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
				vo.setCarNum(v.getCarNumber());
				// The waybill number comes from the vehicle information JSON; the last entry named
				// waybillNumber wins.
				List<InformationDTO> informationDTOS = JsonUtil.fromListJson(v.getVehicleInformation(),
						InformationDTO.class);
				if (!CollectionUtils.isEmpty(informationDTOS)) {
					informationDTOS.forEach(i -> {
						if ("waybillNumber".equals(i.getFieldName())) {
							vo.setBillNum(i.getFieldValue());
						}
					});

				}
				return vo;
			}).collect(Collectors.toList());
			podVehicleVos.addAll(vehicleVoList);
		}

		/**
		 * 外来车辆
		 */
		List<PodVisitInOut> visitVehicle = podVisitInOutDao.findVehicleByKeyWord("%" + keyword + "%", "进入");
		if (!CollectionUtils.isEmpty(visitVehicle)) {
			List<PodVehicleVo> visitVehicleList = visitVehicle.stream().map(v -> {
				boolean online = podAreaCountService.checkLabelDisplay(v.getVehicleSn(), v.getOrgCode(), v.getTenentId());
				PodVehicleVo vo = new PodVehicleVo();
				vo.setOnline(online);
				vo.setCarNum(v.getCarNumber());
				vo.setPicId(v.getPic());
				vo.setId(v.getId());
				vo.setDriverName(v.getName());
				vo.setDriverSn(v.getPersonSn());
				vo.setType("外来车辆");
				vo.setVehicleSn(v.getVehicleSn());
				vo.setBillNum(v.getTrackingNumber());
				return vo;
			}).collect(Collectors.toList());
			podVehicleVos.addAll(visitVehicleList);
		}
		return podVehicleVos;
	}

	/**
	 * Sorts in place by ascending id with a bubble sort. Because only a strictly greater id causes
	 * a swap, equal ids keep their order. Example: ids [3,1,2] become [1,3,2] and then [1,2,3] in
	 * the first pass, and the second pass swaps nothing.
	 */
	private void sortById(List<PodDisplayDataVO> list) {
		int size = list.size();
		if (size == 0) {
			return;
		}
		for (int i = 0; i < size - 1; i++) {
			for (int j = 0; j < size - i - 1; j++) {
				PodDisplayDataVO jVo = list.get(j);
				PodDisplayDataVO j1Vo = list.get(j + 1);
				if (jVo.getId() > j1Vo.getId()) {
					list.set(j, j1Vo);
					list.set(j + 1, jVo);
				}
			}
		}

	}

	/**
	 * Reads the gate access records of one area tree node from Redis and returns the person,
	 * visitor and contractor sns inside it. Only the record keys matter: each is "id_type", where
	 * type is a bind-type ordinal. Person and contractor ids become sns through the user service,
	 * and visitor ids through the visit DAO.
	 */
	private Map<String, Set<String>> searchIndoorAccessPerson(String orgCode, Long tenentId, Long areaTreeId) {
		List<Long> personIdList = Lists.newArrayList();
		List<Long> visitorList = Lists.newArrayList();
		List<Long> contractorIdList = Lists.newArrayList();
		// readAllMap fetches the whole hash in one call; the map values are never read.
		Map<Object, Object> dataMap = redissonClient.getMap(PodRedisKeyUtil.getGateAccessRecordKey(areaTreeId))
				.readAllMap();
		if (dataMap != null) {
			dataMap.forEach((k, v) -> {
				// Keys with fewer than two parts are skipped and any parts beyond the second are
				// ignored. A non-numeric id or type part throws NumberFormatException and aborts
				// the whole call.
				String[] items = ((String) k).split("_");
				if (items.length >= 2) {
					int bindType = Integer.parseInt(items[1]);
					if (LabelBindTypeEnum.person.ordinal() == bindType) {
						personIdList.add(Long.parseLong(items[0]));
					} else if (LabelBindTypeEnum.visitor.ordinal() == bindType) {
						visitorList.add(Long.parseLong(items[0]));
					} else if (LabelBindTypeEnum.contractor.ordinal() == bindType) {
						// Contractor ids are kept in their own list and resolved to sns through
						// the user table.
						contractorIdList.add(Long.parseLong(items[0]));
					}
				}
			});
		}
		// The "person", "visitor" and "contractor" keys are always present, possibly empty, so
		// callers can use them without null checks.
		Map<String, Set<String>> result = Maps.newHashMap();
		if (!CollectionUtils.isEmpty(personIdList)) {
			List<String> snList = baseUserService.findByIdList(orgCode, tenentId, personIdList);
			result.put("person", Sets.newHashSet(snList));
		} else {
			result.put("person", Sets.newHashSet());
		}
		if (!CollectionUtils.isEmpty(visitorList)) {
			List<String> snList = podVisitInOutDao.findPersonSnByIdList(visitorList);
			result.put("visitor", Sets.newHashSet(snList));
		} else {
			result.put("visitor", Sets.newHashSet());
		}
		if (!CollectionUtils.isEmpty(contractorIdList)) {
			List<String> snList = baseUserService.findByIdList(orgCode, tenentId, contractorIdList);
			result.put("contractor", Sets.newHashSet(snList));
		} else {
			result.put("contractor", Sets.newHashSet());
		}
		return result;
	}

	/**
	 * Lists who and what is inside one area tree node, under the five category keys, and adds the
	 * node's area outlines as longitude and latitude polygons under "areas". Each category first
	 * keeps only the sns that pass the display check. Unlike nearby, every listed item is marked
	 * online, internal staff have no online flag set, and no area names are added.
	 */
	@Override
	public Map<String, Object> getAreaSummary(Long areaTreeId) {
		PodLabelSearchListDTO resultDto = new PodLabelSearchListDTO();
		List<String> openAreaIds = podAreaTreeService.findOpenAreaIdByTreeId(areaTreeId);
		PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaInOutService.searchAreaLabel(Sets.newHashSet(openAreaIds));
		Map<String, Object> result = Maps.newHashMap();
		String orgCode = Context.getCurrentOrgCode();
		Long tenantId = Context.getCurrentTenantId();
		podAreaLabelSnDTO.getPerson().forEach(sn -> {
			boolean display = podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId);
			if (!display) {
				return;
			}
		});
		// The gate override below clears and refills these lists, so they must remain modifiable.
		List<String> personSnList = podAreaLabelSnDTO.getPerson().stream()
				.filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());
		List<String> carSnList = podAreaLabelSnDTO.getCar().stream()
				.filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());
		List<String> visitorSnList = podAreaLabelSnDTO.getVisitor().stream()
				.filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());
		List<String> outSideCarSnList = podAreaLabelSnDTO.getOutSideCar().stream()
				.filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());
		List<String> contractorSnList = podAreaLabelSnDTO.getContractor().stream()
				.filter(sn -> podAreaCountService.checkLabelDisplay(sn, orgCode, tenantId)).collect(Collectors.toList());
		// For areas behind an access controller, the gate records replace the positional result.
		// Persons, visitors and contractors come from the gate records, while both car groups
		// are cleared.
		if (checkIsGateAccessArea(areaTreeId, Context.getCurrentOrgCode(), Context.getCurrentTenantId())) {
			Map<String, Set<String>> snSetMap = searchIndoorAccessPerson(Context.getCurrentOrgCode(),
					Context.getCurrentTenantId(), areaTreeId);
			Set<String> person = snSetMap.get("person");
			personSnList.clear();
			personSnList.addAll(person);
			Set<String> visitor = snSetMap.get("visitor");
			visitorSnList.clear();
			visitorSnList.addAll(visitor);

			contractorSnList.clear();
			contractorSnList.addAll(snSetMap.get("contractor"));
			carSnList.clear();
			outSideCarSnList.clear();
		}
		// Resolution mirrors searchNearBy: job rows for both person groups, and simple-info beans
		// for internal staff only.
		List<PodSnJobDTO> snJobDTOS = baseUserService.findBySnSet(personSnList);
		List<PodSnJobDTO> contractorSnJobDTOS = baseUserService.findBySnSet(contractorSnList);
		Map<String, BaseUserLocationSimpleBean> userSimpleInfoMap = baseUserService.findUserSimpleInfoBySnList(orgCode,
				tenantId, personSnList);
		baseUserService.findAllHaveSnUserRealName(orgCode, tenantId);
		Map<Long, String> jobNameMap = bpJobService.getAllJobNameMap(orgCode, tenantId);
		Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(orgCode, tenantId);
		List<PodUserVO> internalPersons = Lists.newArrayList();
		snJobDTOS.forEach(dto -> {
			BaseUserLocationSimpleBean bean = userSimpleInfoMap.get(dto.getSn());
			Optional<BaseUser> baseUserOptional = baseUserDao.findBySn(dto.getSn());
			if (baseUserOptional.isPresent()) {
				BaseUser baseUser = baseUserOptional.get();
				// Internal staff need a simple-info bean and a personnel type that is null or 0.
				// Their icon comes from the bean, while company name and company id come from the
				// user record.
				if (bean != null && baseUser != null && (baseUser.getPersonnelType() == null || baseUser.getPersonnelType() == 0)) {
					String departName = departIdAndNameMap.get(bean.getDepartId());
					String jobName = jobNameMap.get(bean.getJobId());
					PodUserVO p = new PodUserVO();
					p.setId(bean.getId());
					p.setName(baseUser.getRealName());
					p.setDepartName(departName);
					p.setJobName(jobName);
					p.setDepartId(bean.getDepartId());
					p.setJobId(bean.getJobId());
					p.setSn(bean.getSn());
					p.setPicId(dto.getIdCardImgId());
					p.setIconId(bean.getIconId());
					p.setWorkCompany(baseUser.getWorkCompany());
					p.setWorkCompanyId(baseUser.getWorkCompanyId());
					internalPersons.add(p);
				}
			}
		});
		result.put("内部员工", internalPersons);
		// 承包商人员
		List<PodUserVO> contractorPersons = Lists.newArrayList();
		contractorSnJobDTOS.forEach(dto -> {
			BaseUserLocationSimpleBean bean = userSimpleInfoMap.get(dto.getSn());
			Optional<BaseUser> baseUserOptional = baseUserDao.findBySn(dto.getSn());
			if (baseUserOptional.isPresent()) {
				BaseUser baseUser = baseUserOptional.get();
				// Only personnel type 1 is listed here. Department, job, icon and company all come
				// from the user record.
				if (baseUser != null && baseUser.getPersonnelType() != null && baseUser.getPersonnelType() == 1) {
					String departName = departIdAndNameMap.get(baseUser.getDepartId());
					String jobName = jobNameMap.get(baseUser.getJob());
					PodUserVO p = new PodUserVO();
					p.setId(baseUser.getId());
					p.setName(baseUser.getRealName());
					p.setDepartName(departName);
					p.setJobName(jobName);
					p.setDepartId(baseUser.getDepartId());
					p.setJobId(baseUser.getJob());
					p.setSn(baseUser.getSn());
					p.setPicId(dto.getIdCardImgId());
					p.setIconId(baseUser.getIconId());
					p.setWorkCompany(baseUser.getWorkCompany());
					contractorPersons.add(p);
				}

			}
		});
		result.put("承包商", contractorPersons);
		// Every inside car is marked online because its sn already passed the display filter. For
		// gate-controlled areas this list is empty, because carSnList was cleared.
		List<PodVehicleVo> insideCars = Lists.newArrayList();
		List<PodSnVehicleDTO> vehicleSnAndTypeBySns = podVehicleEntityService.findVehicleSnAndTypeBySns(carSnList);
		if (vehicleSnAndTypeBySns != null) {
			vehicleSnAndTypeBySns.forEach(vehicle -> {
				PodVehicleVo vo = new PodVehicleVo();
				vo.setOnline(true);
				vo.setId(vehicle.getId());
				vo.setType("内部车辆");
				vo.setVehicleType(vehicle.getType());
				vo.setVehicleSn(vehicle.getSn());
				if (!StringUtil.isEmpty(vehicle.getDriverSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(vehicle.getDriverSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
				vo.setBillNum(vehicle.getTrackingNumber());
				vo.setCarNum(vehicle.getCarNumber());
				String speed = podCarSpeedService.getSpeed(vo.getVehicleSn());
				vo.setSpeed(speed);
				insideCars.add(vo);
			});
		}
		result.put("内部车辆", insideCars);
		List<PodVehicleVo> outSideCars = Lists.newArrayList();
		sysConfigService.getLoadGoodsFlag(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		// Built as in searchNearBy, except that online is always true and no area name is added.
		outSideCarSnList.forEach(sn -> {
			PodVisitInOut podVisitInOut = podVisitInOutService.findOutSideVehicleBySn(LabelBindTypeEnum.outSideCar, sn, tenantId,
					orgCode);
			if (podVisitInOut != null) {
				PodVehicleVo vo = new PodVehicleVo();
				vo.setOnline(true);
				vo.setCarNum(podVisitInOut.getCarNumber());
				vo.setId(podVisitInOut.getId());
				vo.setDriverName(podVisitInOut.getName());
				vo.setDriverSn(podVisitInOut.getPersonSn());
				vo.setType("外来车辆");
				vo.setVehicleSn(podVisitInOut.getVehicleSn());
				vo.setBillNum(podVisitInOut.getTrackingNumber());
				vo.setSupercargo(podVisitInOut.getSupercargo());
				if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
					PodLocationLable bySn = podLocationLableService.findBySn(podVisitInOut.getPersonSn());
					if (bySn != null) {
						vo.setDriverName(bySn.getBindName());
					}
				}
				if (StringUtil.notEmpty(podVisitInOut.getMultiDriverJson())) {
					List<PodVisitInOut> inOutList = com.altetor.wwyt.pod.core.jsutil.JsonUtil
							.fromListJson(podVisitInOut.getMultiDriverJson(), PodVisitInOut.class);
					String names = inOutList.stream().map(PodVisitInOut::getName).collect(Collectors.joining(","));
					if (StringUtil.notEmpty(names)) {
						vo.setDriverName(vo.getDriverName() + "," + names);
					}
				}
				String speed = podCarSpeedService.getSpeed(vo.getVehicleSn());
				vo.setSpeed(speed);

				String loadGoodsId = podVisitInOut.getLoadGoodsId();
				if (StringUtil.notEmpty(loadGoodsId)) {
					PodLoadGoods goods = podLoadGoodsService.findById(loadGoodsId);
					if (goods != null) {
						String loadGoodsName = goods.getLoadGoodsName();
						vo.setLoadGoodsName(loadGoodsName);
					}
				}
				vo.setWorkCompanyName(podVisitInOut.getWorkCompanyName());
				outSideCars.add(vo);
			}
		});
		result.put("外来车辆", outSideCars);
		List<PodUserVO> visitors = Lists.newArrayList();
		visitorSnList.forEach(sn -> {
			PodVisitInOut podVisitInOut = podVisitInOutService.findBySn(LabelBindTypeEnum.visitor, sn, tenantId,
					orgCode);
			if (podVisitInOut != null) {
				PodUserVO vo = new PodUserVO();
				vo.setId(podVisitInOut.getId());
				vo.setDepartName("外来访客");
				vo.setName(podVisitInOut.getName());
				vo.setOnline(true);
				vo.setSn(podVisitInOut.getPersonSn());
				visitors.add(vo);
			}
		});
		result.put("外来访客", visitors);
		// Each rail of each area found for the node's open area ids becomes one polygon. Its
		// points are converted from building coordinates to longitude and latitude using the
		// area's own building id. Unknown open area ids and areas without rail JSON add nothing.
		List<PodAreaPointInfoDTO> areaInfos = Lists.newArrayList();
		openAreaIds.forEach(openAreaId -> {
			PodArea podArea = podAreaService.findByOpenAreaId(openAreaId);
			if (podArea != null) {
				List<RailDto> railDtos = com.altetor.wwyt.pod.core.jsutil.JsonUtil
						.fromListJson(podArea.getRailFieldsJson(), RailDto.class);
				if (railDtos != null) {
					railDtos.forEach(railDto -> {
						List<PodAreaPointDTO> dtos = Lists.newArrayList();
						List<PointDto> lists = (List<PointDto>) railDto.getPointsList();
						lists.forEach(p -> {
							LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(podArea.getBuildId(),
									p.getX(), p.getY());
							PodAreaPointDTO d = new PodAreaPointDTO();
							d.setLng(lngLatCoord.getLng());
							d.setLat(lngLatCoord.getLat());
							dtos.add(d);
						});
						PodAreaPointInfoDTO infoDTO = new PodAreaPointInfoDTO();
						infoDTO.setAreaName(podArea.getAreaName());
						infoDTO.setFloorNo(railDto.getFloorNo());
						infoDTO.setPoints(dtos);
						areaInfos.add(infoDTO);
					});
				}
				resultDto.setAreas(areaInfos);
			}
		});
		result.put("areas", areaInfos);
		return result;
	}

	/**
	 * Scans all access-controller areas of the org and tenant and returns true at the first one
	 * bound to this tree node. A null list counts as no gate.
	 */
	private boolean checkIsGateAccessArea(Long areaTreeId, String orgCode, Long tenentId) {
		List<PodAccessControllerArea> areas = podAccessControllerAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
		if (areas != null) {
			for (PodAccessControllerArea area : areas) {
				// The ids are compared through longValue() because == on two Long objects compares
				// references, not values.
				if (area.getAreaTreeNodeId().longValue() == areaTreeId.longValue()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the outline polygons of the tree node's open areas, converted to longitude and
	 * latitude exactly as at the end of getAreaSummary, with no occupant data.
	 */
	@Override
	public PodAreaTreeAreaPointVO getAreaTreeAreaPoints(Long areaTreeId) {
		List<String> openAreaIds = podAreaTreeService.findOpenAreaIdByTreeId(areaTreeId);
		List<PodAreaPointInfoDTO> pointInfoDTOS = Lists.newArrayList();
		PodAreaTreeAreaPointVO result = new PodAreaTreeAreaPointVO();
		openAreaIds.forEach(openAreaId -> {
			PodArea podArea = podAreaService.findByOpenAreaId(openAreaId);
			if (podArea != null) {
				List<RailDto> railDtos = com.altetor.wwyt.pod.core.jsutil.JsonUtil
						.fromListJson(podArea.getRailFieldsJson(), RailDto.class);
				List<PodAreaPointInfoDTO> areaInfos = Lists.newArrayList();
				if (railDtos != null) {
					railDtos.forEach(railDto -> {
						List<PodAreaPointDTO> dtos = Lists.newArrayList();
						List<PointDto> lists = (List<PointDto>) railDto.getPointsList();
						lists.forEach(p -> {
							LngLatCoord lngLatCoord = podCoordService.transformJsPoint2LngLatPoint(podArea.getBuildId(),
									p.getX(), p.getY());
							PodAreaPointDTO d = new PodAreaPointDTO();
							d.setLng(lngLatCoord.getLng());
							d.setLat(lngLatCoord.getLat());
							dtos.add(d);
						});
						PodAreaPointInfoDTO infoDTO = new PodAreaPointInfoDTO();
						infoDTO.setAreaName(podArea.getAreaName());
						infoDTO.setFloorNo(railDto.getFloorNo());
						infoDTO.setPoints(dtos);
						pointInfoDTOS.add(infoDTO);
					});
				}
			}
		});
		result.setAreas(pointInfoDTOS);
		return result;
	}

}
