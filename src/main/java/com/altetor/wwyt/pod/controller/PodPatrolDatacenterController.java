/*
 * Serves the patrol statistics endpoints under pod/patrol/datacenter. Each request binds its query
 * fields into a PatrolPatrolDataCenterParamDTO, and most handlers first pass it through
 * checkParamValid, which scopes it to the caller's organisation, tenant and permitted departments
 * and parses the time window. The resulting PatrolPatrolDataCenterParam goes to
 * PatrolPatrolDataCenterService. The service's answer is wrapped in a ResultBean, or for exportAll
 * is returned as a file download. Paged listings also require pageNum and pageSize, while the
 * lookups by id and the unCount actions take plain request values and call the service without
 * that scoping step.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.DateUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.component.AuthorityScopeComponent;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PatrolPatrolDataCenterParamDTO;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryVO;
import com.altetor.wwyt.pod.entity.PodPatrolAreaResultData;
import com.altetor.wwyt.pod.entity.PodPatrolPathResultData;
import com.altetor.wwyt.pod.service.PatrolPatrolDataCenterService;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolAreaSummaryVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolEmpDetailVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupDetailVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupSummaryVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolGroupVO;
import com.altetor.wwyt.pod.vo.patrol.PodPatrolSuccessDayVO;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping("pod/patrol/datacenter")
public class PodPatrolDatacenterController {

	/**
	 * Used only in exportAll, when the exported resource cannot be resolved to a file for the MIME
	 * lookup.
	 */
	private static final Logger log = LoggerFactory.getLogger(PodPatrolDatacenterController.class);

	/**
	 * Backing service for every statistics, lookup, unCount and export call here; the controller
	 * computes no figures itself.
	 */
	@Autowired
	private PatrolPatrolDataCenterService patrolPatrolDatacenterService;

	/**
	 * Supplies the department ids the current user may see; checkParamValid treats a null result
	 * as no restriction and an empty set as no access at all.
	 */
	@Autowired
	private AuthorityScopeComponent authorityScopeComponent;

	/**
	 * Both time bounds must follow this minute-precision pattern; a bound that DateUtil.parseDate
	 * returns as null is refused in checkParamValid.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * 获取巡逻数据中心整体数据
	 * 
	 * @return
	 */
	@RequestMapping(value = "successDays/get")
	@ResponseBody
	public ResultBean getSuccessDays(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		PodPatrolSuccessDayVO successDays = patrolPatrolDatacenterService.getSuccessDays(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(successDays);
		return resultBean;
	}

	/**
	 * 获取巡逻整体完成度
	 * 
	 * @return
	 */
	@RequestMapping(value = "pathSuccessRate/get")
	@ResponseBody
	public ResultBean getPathSuccessRate(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		Integer successRate = patrolPatrolDatacenterService.getPathSuccessRate(param);
		return ResultBean.success(successRate);
	}

	/**
	 * 获取巡逻路线巡逻完成度和巡逻区域巡逻完成度趋势统计图
	 * 
	 * @return
	 */
	@RequestMapping(value = "pathAreaTrendChart")
	@ResponseBody
	public ResultBean getPathAreaTrendChart(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		Map<String, Map<String, Integer>> trendData = patrolPatrolDatacenterService.getPathAreaTrend(param);
		return ResultBean.success(trendData);
	}

	/**
	 * 获取巡逻区域巡逻整体完成度
	 * 
	 * @return
	 */
	@RequestMapping(value = "areaSuccessRate/get")
	@ResponseBody
	public ResultBean getAreaSuccessRate(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		Integer successRate = patrolPatrolDatacenterService.getAreaSuccessRate(param);
		return ResultBean.success(successRate);
	}

	/**
	 * 获取各路线巡逻整体完成度
	 * 
	 * @return
	 */
	@RequestMapping(value = "everyPathSituation")
	@ResponseBody
	public ResultBean getEveryPathSituation(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		Map<String, Integer> res = patrolPatrolDatacenterService.getEveryPathSituation(param);
		return ResultBean.success(res);
	}

	/**
	 * 获取各班次巡逻整体完成度
	 * 
	 * @return
	 */
	@RequestMapping(value = "everyGroupSituation")
	@ResponseBody
	public ResultBean getEveryGroupSituation(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		Map<String, Integer> res = patrolPatrolDatacenterService.getEveryGroupSituation(param);
		return ResultBean.success(res);
	}

	/**
	 * 获取各区域巡逻整体完成度
	 * 
	 * @return
	 */
	@RequestMapping(value = "everyAreaSituation")
	@ResponseBody
	public ResultBean getEveryAreaSituation(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		Map<String, Integer> res = patrolPatrolDatacenterService.getEveryAreaSituation(param);
		return ResultBean.success(res);
	}

	/**
	 * Builds the service parameter from the request. Organisation and tenant come from Context
	 * rather than the client, the department list is narrowed to the caller's scope, and the two
	 * time strings become Dates. It returns a fresh object, so DTO fields that are not copied at
	 * the end never reach the service.
	 */
	private PatrolPatrolDataCenterParam checkParamValid(PatrolPatrolDataCenterParamDTO param) {
		// Each AssertUtil.isTrue call in this class is passed the condition under which the
		// request is refused, together with the message for that case.
		AssertUtil.isTrue(param == null, "请传参数");
		// Overwrites whatever organisation and tenant the client sent; the copy built below reads
		// Context again instead of these fields.
		param.setOrgCode(Context.getCurrentOrgCode());
		param.setTenentId(Context.getCurrentTenantId());
		//校验数据权限

		Set<Long> departIds = authorityScopeComponent.authorityScopeData();
		// A non-null but empty scope means the user may see no department, so the request stops
		// here; a null scope skips every department check below.
		AssertUtil.isTrue(departIds != null && departIds.size() == 0, "没有权限查看该数据");
		// An empty list becomes null, so it is handled like an absent list and later replaced by
		// the full scope.
		if ((param.getDepartIdList() != null) && (param.getDepartIdList().size() == 0)) {
			param.setDepartIdList(null);
		}
		if (!CollectionUtils.isEmpty(param.getDepartIdList())) {
			// Every requested department must lie inside the scope: with scope {1,2}, a request
			// for [2,3] is refused because of 3.
			param.getDepartIdList().forEach(departId -> AssertUtil.isTrue(departIds != null && !departIds.contains(departId), "没有权限查看该部门数据"));
		}
		// With no list from the client, the query covers every department in scope, for example
		// scope {1,2} gives [1,2]; with a null scope the list stays null.
		if (param.getDepartIdList() == null && departIds != null) {
			param.setDepartIdList(Lists.newArrayList(departIds));
		}
		// Both strings are parsed before either is checked, so the refusal messages report the
		// start bound first.
		Date startDate = DateUtil.parseDate(param.getStartDate(), DATE_FORMAT);
		Date endDate = DateUtil.parseDate(param.getEndDate(), DATE_FORMAT);
		AssertUtil.isTrue(startDate == null, "开始时间不能为空且格式必须是" + DATE_FORMAT);
		AssertUtil.isTrue(endDate == null, "结束时间不能为空且格式必须是" + DATE_FORMAT);
		// The window must be non-empty: an equal start and end, such as both at the same day and
		// 08:00, is refused, as is an end before the start.
		AssertUtil.isTrue(startDate.getTime() >= endDate.getTime(), "开始时间必须小于结束时间");
		PatrolPatrolDataCenterParam p = new PatrolPatrolDataCenterParam();
		// Paging, status, patrolTime, id, empId and groupId are copied without checks, so
		// endpoints that need any of them must check them after this call.
		p.setDepartIdList(param.getDepartIdList());
		p.setEndDate(endDate);
		p.setStartDate(startDate);
		p.setOrgCode(Context.getCurrentOrgCode());
		p.setTenentId(Context.getCurrentTenantId());
		p.setPageNum(param.getPageNum());
		p.setPageSize(param.getPageSize());
		p.setStatus(param.getStatus());
		p.setPatrolTime(param.getPatrolTime());
		p.setId(param.getId());
		p.setEmpId(param.getEmpId());
		p.setGroupId(param.getGroupId());
		return p;
	}

	@RequestMapping("path/summary")
	@ResponseBody
	public ResultBean getPathSummary(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		// Paging is checked on the copied param because checkParamValid accepts null pageNum and
		// pageSize.
		AssertUtil.isTrue(param.getPageNum() == null, "pageNum不能为空");
		AssertUtil.isTrue(param.getPageSize() == null, "pageSize不能为空");
		PageData<PodPatrolPathSummaryVO> pageData = patrolPatrolDatacenterService.searchPathSummary(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("path/detail")
	@ResponseBody
	public ResultBean getPathDetail(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		AssertUtil.isTrue(param.getPageNum() == null, "pageNum不能为空");
		AssertUtil.isTrue(param.getPageSize() == null, "pageSize不能为空");
		PageData<PodPatrolPathResultData> pageData = patrolPatrolDatacenterService.searchPathDetail(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("path/getById")
	@ResponseBody
	public ResultBean getPathDetailById(String id) {
		// The record is fetched by id alone, without the organisation, tenant, department or time
		// scoping that checkParamValid applies.
		AssertUtil.isTrue(StringUtil.isEmpty(id), "id不能为空");
		PodPatrolPathResultData pageData = patrolPatrolDatacenterService.searchPathById(id);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("area/getById")
	@ResponseBody
	public ResultBean getAreaDetailById(String id) {
		// Same id check and direct lookup as the path variant, returning a single area result
		// record.
		AssertUtil.isTrue(StringUtil.isEmpty(id), "id不能为空");
		PodPatrolAreaResultData pageData = patrolPatrolDatacenterService.searchAreaById(id);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("area/summary")
	@ResponseBody
	public ResultBean getAreaSummary(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		AssertUtil.isTrue(param.getPageNum() == null, "pageNum不能为空");
		AssertUtil.isTrue(param.getPageSize() == null, "pageSize不能为空");
		PageData<PodPatrolAreaSummaryVO> pageData = patrolPatrolDatacenterService.searchAreaSummary(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("area/detail")
	@ResponseBody
	public ResultBean getAreaDetail(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		AssertUtil.isTrue(param.getPageNum() == null, "pageNum不能为空");
		AssertUtil.isTrue(param.getPageSize() == null, "pageSize不能为空");
		PageData<PodPatrolAreaResultData> pageData = patrolPatrolDatacenterService.searchAreaDetail(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("path/time/get")
	@ResponseBody
	public ResultBean getPatrolTime(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		// Uses the full scoped window, but with no paging check, unlike the summary and detail
		// listings.
		List<String> pageData = patrolPatrolDatacenterService.searchPatrolTime(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping("area/time/get")
	@ResponseBody
	public ResultBean getAreaPatrolTime(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		List<String> pageData = patrolPatrolDatacenterService.searchAreaPatrolTime(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	@RequestMapping(value = "path/unCount")
	@ResponseBody
	public ResultBean unCountPath(String id, Integer status) {
		// Checks only for null; id and status go to the service unchanged, with no range check on
		// status and no time window required.
		AssertUtil.isTrue(id == null, "id不能为空");
		AssertUtil.isTrue(status == null, "status不能为空");
		patrolPatrolDatacenterService.unCountPath(id, status);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		return resultBean;
	}

	@RequestMapping(value = "area/unCount")
	@ResponseBody
	public ResultBean unCountArea(String id, Integer status) {
		// Same null checks as unCountPath, applied to an area result instead of a path result.
		AssertUtil.isTrue(id == null, "id不能为空");
		AssertUtil.isTrue(status == null, "status不能为空");
		patrolPatrolDatacenterService.unCountArea(id, status);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		return resultBean;
	}

	@RequestMapping(value = "exportAll")
	@ResponseBody
	@ResponseStatus(HttpStatus.OK)
	public ResponseEntity<Resource> exportAll(HttpServletRequest request, PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		// Takes the same validated window and department scope as the statistics endpoints; the
		// service returns the file as a Spring Resource.
		Resource resource = patrolPatrolDatacenterService.exportAll(param);
		// Try to determine file's content type
		String contentType = null;
		try {
			// getFile throws IOException when the resource is not backed by a file; that case is
			// logged and falls through to the generic type below.
			contentType = request.getServletContext().getMimeType(resource.getFile().getAbsolutePath());
		} catch (IOException ex) {
			log.info("Could not determine file type.");
		}
		// ServletContext.getMimeType returns null for an unknown extension, so this fallback
		// covers both that case and a failed file lookup.
		if (contentType == null) {
			contentType = "application/octet-stream";
		}

		// The attachment disposition makes the browser save the body as a download named after the
		// resource's filename.
		return ResponseEntity.ok().contentType(MediaType.parseMediaType(contentType)).header("Content-Disposition", "attachment; filename=\"" + resource.getFilename() + "\"").body(resource);
	}

	// 班次统计
	@RequestMapping("group/summary")
	@ResponseBody
	public ResultBean getGroupSummary(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		// Paging is checked on the copied param, as for the path and area listings.
		AssertUtil.isTrue(param.getPageNum() == null, "pageNum不能为空");
		AssertUtil.isTrue(param.getPageSize() == null, "pageSize不能为空");
		PageData<PodPatrolGroupSummaryVO> pageData = patrolPatrolDatacenterService.getGroupSummary(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	// 班次明细
	@RequestMapping("group/detail")
	@ResponseBody
	public ResultBean getGroupDetail(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		AssertUtil.isTrue(param.getPageNum() == null, "pageNum不能为空");
		AssertUtil.isTrue(param.getPageSize() == null, "pageSize不能为空");
		PageData<PodPatrolGroupDetailVO> pageData = patrolPatrolDatacenterService.getGroupDetail(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	// 搜索所有班次
	@RequestMapping("group/getAll")
	@ResponseBody
	public ResultBean getAllGroup(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		// Returns a plain list, with no paging check here.
		List<PodPatrolGroupVO> pageData = patrolPatrolDatacenterService.getAllGroup(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

	// 巡逻的人员详情
	@RequestMapping("group/empDetail")
	@ResponseBody
	public ResultBean getEmpDetail(PatrolPatrolDataCenterParamDTO paramDTO) {
		PatrolPatrolDataCenterParam param = checkParamValid(paramDTO);
		// empId and groupId reach the service only through the unchecked copy in checkParamValid;
		// this handler checks neither.
		PodPatrolEmpDetailVO pageData = patrolPatrolDatacenterService.getEmpDetail(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(pageData);
		return resultBean;
	}

}
