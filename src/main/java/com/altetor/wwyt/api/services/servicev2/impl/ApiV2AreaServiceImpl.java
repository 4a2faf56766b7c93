/*
 * Builds area statistics trees and a name search over areas for the v2 API. Both summary methods
 * fetch the area trees from PodAreaTreeService and walk each node recursively, choosing per node
 * between door-based counting and label-based counting through PodAreaCountService. The person
 * summary also groups the labelled persons by job through BpJobDao. The name search queries
 * PodAreaDao with a JPA Specification and expands each area's stored rail JSON into rail VOs.
 * Label lookups are scoped by the org code and tenant id read from Context.
 */
package com.altetor.wwyt.api.services.servicev2.impl;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2AreaNameReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2AlarmRailsDataVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2AreaClassifyVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2AreaRailRelVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2EachEmployeeTypeCountVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PersonNumberAndTypeNumberVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2RecordListVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2RecordVO;
import com.altetor.wwyt.api.services.servicev2.ApiV2AreaService;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.pojo.PodAreaLabelSnDTO;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ApiV2AreaServiceImpl implements ApiV2AreaService {

	private static final Logger log = LoggerFactory.getLogger(ApiV2AreaServiceImpl.class);
	private final PodAreaDao podAreaDao;
	private final PodAreaTreeService podAreaTreeService;
	private final PodAreaCountService podAreaCountService;
	private final PodAreaInOutService podAreaInOutService;
	private final BpJobDao bpJobDao;

	@Override
	public List<ApiV2PersonNumberAndTypeNumberVO> v2searchAllPersonCount() {
		// Each returned node is summarised together with its whole subtree, reached through
		// getChildList.
		List<AreaTreeDTO> areaTreeServiceAll = podAreaTreeService.findAll();
		// With no areas the result is an empty list rather than null.
		if (CollectionUtils.isEmpty(areaTreeServiceAll)) {
			return new ArrayList<>();
		}
		ArrayList<ApiV2PersonNumberAndTypeNumberVO> areaClassifyVOS = Lists.newArrayList();
		areaTreeServiceAll.forEach(areaTreeService -> {
			ApiV2PersonNumberAndTypeNumberVO apiAreaClassifyVO = v2personCountAreaSummary(areaTreeService);
			areaClassifyVOS.add(apiAreaClassifyVO);
		});
		return areaClassifyVOS;
	}

	/**
	 * Summarises one area node and, recursively, its children: a total person count and, on the
	 * label path, a count per job.
	 */
	private ApiV2PersonNumberAndTypeNumberVO v2personCountAreaSummary(AreaTreeDTO areaTreeDTO) {
		ApiV2PersonNumberAndTypeNumberVO typeNumberVO = new ApiV2PersonNumberAndTypeNumberVO();
		typeNumberVO.setAreaId(areaTreeDTO.getId());
		typeNumberVO.setAreaName(areaTreeDTO.getAreaTreeName());
		// 未设置统计方式时按标签统计处理
		if (areaTreeDTO.getStatistical() != null && 1 != areaTreeDTO.getStatistical()) {
			// Statistical 0 counts persons through the door method and sets no job breakdown; any
			// non-null value other than 0 or 1 leaves both unset.
			if (0 == areaTreeDTO.getStatistical()) {
				Set<String> persons = findAreaPersonNumByDoor(areaTreeDTO.getId());
				typeNumberVO.setTotalCount(persons.size());
			}
		} else {
			// Looks up labelled persons and vehicles in the node's open areas for the current org
			// and tenant; a null open area list is replaced by an empty set so the call still
			// runs.
			PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(Context.getCurrentOrgCode(), Context.getCurrentTenantId(),
					Sets.newHashSet(areaTreeDTO.getOpenAreaIdList() == null ? new HashSet(0) : areaTreeDTO.getOpenAreaIdList()));
			// The total comes from this query, which is separate from the per-job lookup below, so
			// the job counts need not add up to it.
			typeNumberVO.setTotalCount(podAreaLabelSnDTO.getPerson().size());
			String areaId = areaTreeDTO.getId().toString();
			if (areaId != null) {
				List<ApiV2EachEmployeeTypeCountVO> apiEachEmployeeTypeCountVOS = new ArrayList<>();
				List<String> sns = new ArrayList<>();
				// Open area ids are fetched again by tree id rather than reused from
				// getOpenAreaIdList; an empty result skips the breakdown.
				List<String> openAreaIds = podAreaTreeService.findOpenAreaIdByTreeId(Long.valueOf(areaId));
				if (openAreaIds.size() > 0) {
					PodAreaLabelSnDTO areaLabelSnDTO = podAreaInOutService.searchAreaLabel(Sets.newHashSet(openAreaIds));
					if (areaLabelSnDTO != null) {
						// Keeps only SNs that checkLabelDisplay accepts for the current org and
						// tenant; if none remain, no job query is made.
						List<String> personSnList = areaLabelSnDTO.getPerson().stream().filter(sn -> podAreaCountService.checkLabelDisplay(sn, Context.getCurrentOrgCode(), Context.getCurrentTenantId())).collect(Collectors.toList());
						if (personSnList.size() > 0) {
							List<BpJob> baseUserAndJobName = bpJobDao.findBaseUserAndJobName(personSnList);
							if (CollUtil.isNotEmpty(baseUserAndJobName)) {
								baseUserAndJobName.forEach(userAndJobName -> {
									ApiV2EachEmployeeTypeCountVO eachEmployeeTypeCountVO = new ApiV2EachEmployeeTypeCountVO();
									eachEmployeeTypeCountVO.setId(userAndJobName.getId().toString());
									eachEmployeeTypeCountVO.setPostName(userAndJobName.getName());
									// Groups rows by job id, with sns holding the ids seen so far:
									// a new id adds a VO with count 1, and a repeat increments
									// that VO. Rows with jobs A, B, A give A=2, B=1, in first-seen
									// order.
									if (sns.contains(eachEmployeeTypeCountVO.getId())) {
										apiEachEmployeeTypeCountVOS.forEach(t -> {
											if (t.getId().equals(eachEmployeeTypeCountVO.getId())) {
												t.setPersonCount(t.getPersonCount() + 1);
											}
										});
									} else {
										eachEmployeeTypeCountVO.setPersonCount(1);
										apiEachEmployeeTypeCountVOS.add(eachEmployeeTypeCountVO);
										sns.add(eachEmployeeTypeCountVO.getId());
									}
								});
							}
						}
					}
				}
				// Set even when nothing matched, so the label path gives an empty list rather than
				// null.
				typeNumberVO.setEachEmployeeTypeCount(apiEachEmployeeTypeCountVOS);
			}

		}
		// A child that throws is logged and left out, while its siblings are still added.
		if (!CollectionUtils.isEmpty(areaTreeDTO.getChildList())) {
			List<ApiV2PersonNumberAndTypeNumberVO> nodes = new ArrayList<>(areaTreeDTO.getChildList().size());
			areaTreeDTO.getChildList().forEach(e -> {
				try {
					nodes.add(v2personCountAreaSummary(e));
				} catch (Exception ee) {
					log.error("", ee);
				}
			});
			typeNumberVO.setAreas(nodes);
		} else {
			// A leaf gets an empty list instead of null.
			typeNumberVO.setAreas(new ArrayList<>(0));
		}
		return typeNumberVO;
	}

	/**
	 * 查询所有的区域列表
	 */
	@Override
	public List<ApiV2AreaClassifyVO> v2searchAllAreaSummary() {
		// Uses the same tree fetch and empty handling as v2searchAllPersonCount, but each node
		// carries person and vehicle totals instead of a job breakdown.
		List<AreaTreeDTO> areaTreeServiceAll = podAreaTreeService.findAll();
		if (CollectionUtils.isEmpty(areaTreeServiceAll)) {
			return new ArrayList<>();
		}
		ArrayList<ApiV2AreaClassifyVO> areaClassifyVOS = Lists.newArrayList();
		areaTreeServiceAll.forEach(areaTreeService -> {
			ApiV2AreaClassifyVO apiAreaClassifyVO = v2countAreaSummary(areaTreeService);
			areaClassifyVOS.add(apiAreaClassifyVO);
		});
		return areaClassifyVOS;
	}

	/**
	 * Builds one node with person and car totals, using the same door-or-label choice, then
	 * recurses into the children.
	 */
	private ApiV2AreaClassifyVO v2countAreaSummary(AreaTreeDTO areaTreeDTO) {
		ApiV2AreaClassifyVO apiAreaClassifyVO = new ApiV2AreaClassifyVO();
		apiAreaClassifyVO.setAreaId(areaTreeDTO.getId().toString());
		apiAreaClassifyVO.setAreaName(areaTreeDTO.getAreaTreeName());
		// Statistical null or 1 uses label counting and 0 uses door counting for both totals; any
		// other value leaves both unset.
		if (areaTreeDTO.getStatistical() != null && 1 != areaTreeDTO.getStatistical()) {
			if (0 == areaTreeDTO.getStatistical()) {
				Set<String> persons = findAreaPersonNumByDoor(areaTreeDTO.getId());
				apiAreaClassifyVO.setTotalCount(persons.size());
				Set<String> cars = findAreaCarNumByDoor(areaTreeDTO.getId());
				apiAreaClassifyVO.setCarCount(cars.size());
			}
		} else {
			// A single label query supplies both totals, persons from getPerson and vehicles from
			// getCar.
			PodAreaLabelSnDTO podAreaLabelSnDTO = podAreaCountService.searchAreaStuffAndVehicleSn(Context.getCurrentOrgCode(), Context.getCurrentTenantId(),
					Sets.newHashSet(areaTreeDTO.getOpenAreaIdList() == null ? new HashSet(0) : areaTreeDTO.getOpenAreaIdList()));
			apiAreaClassifyVO.setTotalCount(podAreaLabelSnDTO.getPerson().size());
			apiAreaClassifyVO.setCarCount(podAreaLabelSnDTO.getCar().size());
		}
		if (!CollectionUtils.isEmpty(areaTreeDTO.getChildList())) {
			List<ApiV2AreaClassifyVO> nodes = new ArrayList<>(areaTreeDTO.getChildList().size());
			areaTreeDTO.getChildList().forEach(e -> {
				try {
					// A failing child is logged and dropped, and the rest of the tree is still
					// built.
					nodes.add(v2countAreaSummary(e));
				} catch (Exception e1) {
					log.error("区域分类列表异常", e1);
				}
			});
			apiAreaClassifyVO.setAreas(nodes);
		} else {
			apiAreaClassifyVO.setAreas(new ArrayList<>(0));
		}
		return apiAreaClassifyVO;
	}

	private Set<String> findAreaCarNumByDoor(Long areaTreeId) {
		return Sets.newHashSet();
	}


	private Set<String> findAreaPersonNumByDoor(Long areaTreeId) {
		return Sets.newHashSet();
	}

	/**
	 * 依据区域名称查询区域信息
	 */
	@Override
	public ApiV2RecordListVO v2findAreaNameAll(ApiV2AreaNameReq apiV2AreaNameReq) {
		// The filter is an optional contains-match on areaName, with results ordered by
		// createTime, newest first.
		Specification<PodArea> specification = new Specification<PodArea>() {
			@Override
			public Predicate toPredicate(Root<PodArea> root, CriteriaQuery<?> query, CriteriaBuilder cd) {
				List<Predicate> predicateList = new ArrayList<>();
				if (!StringUtils.isEmpty(apiV2AreaNameReq.getAreaName())) {
					// The name is wrapped in % on both sides, so "pump" matches "Main pump room".
					Predicate namePredicate = cd.like((Expression) root.get("areaName"), '%' + apiV2AreaNameReq.getAreaName() + '%');
					predicateList.add(namePredicate);
				}
				query.orderBy(cd.desc(root.get("createTime")));
				Predicate[] predicates = new Predicate[predicateList.size()];
				// With no predicates, cd.and() over an empty array is an always-true conjunction,
				// so every area is returned.
				return cd.and(predicateList.toArray(predicates));
			}
		};
		// The query is unpaged: every matching area is loaded and mapped.
		List<PodArea> podAreaList = podAreaDao.findAll(specification);
		ApiV2RecordListVO recordList = new ApiV2RecordListVO();
		List<ApiV2RecordVO> recordArrayList = new ArrayList<>();
		podAreaList.forEach(podArea -> {
			ApiV2RecordVO record = new ApiV2RecordVO();
			record.setAreaId(podArea.getId().toString());
			record.setAreaName(podArea.getAreaName());
			// Rail links are stored as a JSON array; only railId, floorNo and railName are copied
			// into each relation VO.
			String railFieldsJson = podArea.getRailFieldsJson();
			ArrayList<ApiV2AreaRailRelVO> areaRailRels = new ArrayList<>();
			try {
				if (!StringUtils.isEmpty(railFieldsJson)) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass captures List<ApiV2AlarmRailsDataVO>, so
					// Gson builds typed elements rather than maps.
					Type listType = new TypeToken<List<ApiV2AlarmRailsDataVO>>() {
					}.getType();
					List<ApiV2AlarmRailsDataVO> railsDataBeans = gson.fromJson(railFieldsJson, listType);
					for (ApiV2AlarmRailsDataVO railsDataBean : railsDataBeans) {
						ApiV2AreaRailRelVO areaRailRel = new ApiV2AreaRailRelVO();
						areaRailRel.setRailId(railsDataBean.getRailId());
						areaRailRel.setFloorNo(railsDataBean.getFloorNo());
						areaRailRel.setRailName(railsDataBean.getRailName());
						areaRailRels.add(areaRailRel);
					}
				}
			} catch (Exception e) {
				// Bad rail JSON is logged and does not fail the request; the area is still
				// returned, with an empty rail list when parsing fails.
				log.error("区域列表接口", e);
			}
			record.setAreaRailRelList(areaRailRels);
			recordArrayList.add(record);
		});
		recordList.setRecord(recordArrayList);
		return recordList;
	}

	/**
	 * All five collaborators are injected through this constructor and held in final fields.
	 */
	@Autowired
	public ApiV2AreaServiceImpl(final PodAreaDao podAreaDao, final PodAreaTreeService podAreaTreeService,
								final PodAreaCountService podAreaCountService, final PodAreaInOutService podAreaInOutService,
								final BpJobDao bpJobDao) {
		this.podAreaDao = podAreaDao;
		this.podAreaTreeService = podAreaTreeService;
		this.podAreaCountService = podAreaCountService;
		this.podAreaInOutService = podAreaInOutService;
		this.bpJobDao = bpJobDao;
	}
}
