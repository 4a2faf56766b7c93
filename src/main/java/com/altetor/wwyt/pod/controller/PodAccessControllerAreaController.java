/*
 * Exposes HTTP endpoints for gate areas and their access records. Saving an area list first parses
 * the JSON body and validates each area's gate MACs before the service stores it. Listing areas
 * joins each area's tree-node name and MAC list into a view object. Paging and export both load
 * access records, then batch-load the bound employees, contractors and visitors, plus their
 * departments and jobs, into id-keyed maps. Those maps fill the department and post columns of
 * every record. Org code and tenant id come from Context on each call.
 */
package com.altetor.wwyt.pod.controller;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseContractorService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.acs.convert.DoorAccessRecordConvert;
import com.altetor.wwyt.modular.acs.model.DoorAccessRecordDTO;
import com.altetor.wwyt.pod.controller.vo.PodAccessControllerAreaVO;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.request.PodAccessControllerAreaDTO;
import com.altetor.wwyt.pod.dto.request.PodAccessRecordRequestPageDTO;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 门禁设备区域控制器 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("pod/access")
public class PodAccessControllerAreaController {

	/**
	 * Services are injected by Spring and form the controller's only fields, so each request reads
	 * org and tenant from Context instead of holding them.
	 */
	@Autowired
	private PodAccessControllerAreaService podAccessControllerAreaService;
	@Autowired
	private PodLocationLableService podLocationLableService;
	@Autowired
	private PodAreaTreeService podAreaTreeService;
	@Autowired
	private BaseUserService baseUserService;
	@Autowired
	private PodVisitInOutService podVisitInOutService;
	@Autowired
	private BpDepartService bpDepartService;
	@Autowired
	private BpJobService bpJobService;
	@Autowired
	private BaseContractorService baseContractorService;
	
	
	/**
	 * Saves a list of area bindings for the current org and tenant; the body must be a JSON array
	 * of PodAccessControllerAreaDTO.
	 */
	@RequestMapping("area/save")
 	public ResultBean save(@RequestBody String json) {
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		if (StringUtil.isEmpty(json)) {
			return ResultBean.fail(-90, "参数不能为空");
		}
		// A null result from fromListJson is reported as a format error, separately from an empty
		// body.
		List<PodAccessControllerAreaDTO> areaDTOS = JsonUtil.fromListJson(json, PodAccessControllerAreaDTO.class);
		if (areaDTOS == null) {
			return ResultBean.fail(-90, "参数格式错误");
		}
		// checkSaveParam reports a failure by writing a message and code into this same
		// resultBean, so a non-empty message is the only signal to stop before saving.
		checkSaveParam(areaDTOS, resultBean);
		if (StringUtil.notEmpty(resultBean.getMsg())) {
			return resultBean;
		}
		podAccessControllerAreaService.save(areaDTOS,
				Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		return resultBean;
	}

 

	/**
	 * Stops at the first invalid area and leaves resultBean untouched when every area passes,
	 * including when the list is empty. Each area needs a tree node id and 1 to 10 comma-separated
	 * MACs of 1 to 30 characters, none of them already used as a location-label SN.
	 */
	private void checkSaveParam(List<PodAccessControllerAreaDTO> areaDTOS, ResultBean resultBean) {
		if (CollectionUtils.isEmpty(areaDTOS)) {
			return;
		}
		for (PodAccessControllerAreaDTO areaDTO : areaDTOS) {
			if (areaDTO.getAreaTreeNodeId() == null) {
				resultBean.setMsg("areaTreeNodeId不能为空");
				resultBean.setCode(-90);
				return;
			}
			if (StringUtil.isEmpty(areaDTO.getGateMacs())) {
				resultBean.setMsg("闸机MAC不能为空");
				resultBean.setCode(-90);
				return;
			}
			// String.split drops trailing empty strings, so "a,b," yields two MACs and passes,
			// while "a,,b" yields an empty middle entry that fails the check below.
			String[] macs = areaDTO.getGateMacs().split(",");
			if (macs.length > 10) {
				resultBean.setMsg("最多支持10个MAC的录入");
				resultBean.setCode(-90);
				return;
			}
			for (String mac : macs) {
				if (StringUtil.isEmpty(mac) || mac.length() > 30) {
					resultBean.setMsg("闸机MAC【" + mac + "】长度不能超过30");
					resultBean.setCode(-90);
					return;
				}
				// 闸机mac信息是否已经存在于定位标签中
				Context.setTenentIdOrgCodeIntercept(false);
				PodLocationLable label = podLocationLableService.findBySn(mac);
				Context.setTenentIdOrgCodeIntercept(true);
				if (label != null) {
					resultBean.setMsg("闸机MAC【" + mac + "】已在标签列表中存在,请更换MAC");
					resultBean.setCode(-90);
					return;
				}
			}
		}
	}

	/**
	 * Returns one page of access records converted to DoorAccessRecordDTO, with department and
	 * post fields filled from batch lookups. The three person maps are built first because the
	 * department and job maps are derived from the users they contain.
	 */
	@RequestMapping("record/page")
	public ResultBean page(@Valid PodAccessRecordRequestPageDTO requestPageDTO) {
		ResultBean resultBean = ResultBean.defaultSuccessResult();

		PageData<PodAccessRecord> page = podAccessControllerAreaService.page(requestPageDTO,
				Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		PageData<DoorAccessRecordDTO> resultPage = DoorAccessRecordConvert.INSTANCE.convert(page);

		if (ObjectUtil.isNotNull(resultPage) && CollUtil.isNotEmpty(resultPage.getData())) {
			List<DoorAccessRecordDTO> list = resultPage.getData();
			Map<Long, BaseUser> employeeIdMap = joinEmployeeMap(list);
			Map<Long, PodVisitInOut> visitorIdMap = joinVistiorMap(list);
			Map<Long, BaseUser> contractorIdMap = joinContractorMap(list);

			Map<Long, BpDepart> departIdMap = joinDepartMap(employeeIdMap, contractorIdMap);

			Map<Long, BpJob> jobIdMap = joinJobMap(employeeIdMap, contractorIdMap);
			list.forEach(r -> {
				// Bind types are compared with enum ordinals, so reordering LabelBindTypeEnum
				// constants would change which branch each record takes. Records of any other type
				// keep their converted values.
				if (LabelBindTypeEnum.person.ordinal() == r.getBindType()) {
					BaseUser user = employeeIdMap.get(r.getBindId());
					// When the bound user is not found, the id fields become null and the names
					// become empty strings rather than the record being skipped.
					BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
					BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;
					r.setDepartId(user == null ? null : user.getDepartId());
					r.setDepartName(depart == null ? "" : depart.getName());
					r.setPostId(user == null ? null : user.getJob());
					r.setPostName(post == null ? "" : post.getName());
				} else if (LabelBindTypeEnum.contractor.ordinal() == r.getBindType()) {
					BaseUser user = contractorIdMap.get(r.getBindId());
					BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
					BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;
					// For contractors the department column shows the user's work company and
					// departId is cleared.
					r.setDepartId(null);
					r.setDepartName(user == null ? "" : user.getWorkCompany());
					r.setPostId(user == null ? null : user.getJob());
					r.setPostName(post == null ? "" : post.getName());
				} else if (LabelBindTypeEnum.visitor.ordinal() == r.getBindType()) {
					// Visitors get "-" for department and post.
					PodVisitInOut user = visitorIdMap.get(r.getBindId());
					r.setDepartId(null);
					r.setDepartName("-");
					r.setPostId(null);
					r.setPostName("-");
				}

			});
		}
		resultBean.setData(resultPage);
		return resultBean;
	}

	/**
	 * Streams all matching records as an .xls download instead of returning a ResultBean. The
	 * filter comes from the JSON body rather than request parameters, and records are enriched the
	 * same way as in page.
	 */
	@RequestMapping("record/export")
	public void export(@RequestBody String json, HttpServletResponse response)
	  throws IOException {
		
		PodAccessRecordRequestPageDTO requestPageDTO = JsonUtil.fromJson(json, PodAccessRecordRequestPageDTO.class);
		List<PodAccessRecord> podAccessRecords = podAccessControllerAreaService.list(requestPageDTO,
				Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		List<DoorAccessRecordDTO> list = DoorAccessRecordConvert.INSTANCE.convert(podAccessRecords);

		if (CollUtil.isNotEmpty(podAccessRecords)) {
			Map<Long, BaseUser> employeeIdMap = joinEmployeeMap(list);
			Map<Long, PodVisitInOut> visitorIdMap = joinVistiorMap(list);
			Map<Long, BaseUser> contractorIdMap = joinContractorMap(list);

			Map<Long, BpDepart> departIdMap = joinDepartMap(employeeIdMap, contractorIdMap);
			Map<Long, BpJob> jobIdMap = joinJobMap(employeeIdMap, contractorIdMap);
			list.forEach(r -> {
				if (LabelBindTypeEnum.person.ordinal() == r.getBindType()) {
					BaseUser user = employeeIdMap.get(r.getBindId());
					BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
					BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;
					r.setDepartId(user == null ? null : user.getDepartId());
					r.setDepartName(depart == null ? "" : depart.getName());
					r.setPostId(user == null ? null : user.getJob());
					r.setPostName(post == null ? "" : post.getName());
				} else if (LabelBindTypeEnum.contractor.ordinal() == r.getBindType()) {
					BaseUser user = contractorIdMap.get(r.getBindId());
					BpDepart depart = user != null ? departIdMap.get(user.getDepartId()) : null;
					BpJob post = user != null ? jobIdMap.get(user.getJob()) : null;
					r.setDepartId(null);
					r.setDepartName(user == null ? "" : user.getWorkCompany());
					r.setPostId(user == null ? null : user.getJob());
					r.setPostName(post == null ? "" : post.getName());
				} else if (LabelBindTypeEnum.visitor.ordinal() == r.getBindType()) {
					PodVisitInOut user = visitorIdMap.get(r.getBindId());
					r.setDepartId(null);
					r.setDepartName("-");
					r.setPostId(null);
					r.setPostName("-");
				}

			});
		}

		// The workbook is built even when no records match, giving a file with only the header
		// row.
		Workbook wb = prepareWorkbook(list);
		String excelName = "进出记录";

		// The Chinese file name is URL-encoded so it can travel in the content-disposition header.
		String codedFileName = URLEncoder.encode(excelName, "UTF-8");
		response.addHeader("Content-Type", "multipart/form-data");
		response.setContentType("application/vnd.ms-excell;charset=utf-8");
		response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");

		// try-with-resources closes the response stream after the workbook is written.
		try (ServletOutputStream out = response.getOutputStream()) {
			wb.write(out);
			out.flush();
		}
	}

	/**
	 * Lists every area of the current org and tenant with its tree-node name and MACs joined into
	 * one string.
	 */
	@RequestMapping("area/getAll")
	public ResultBean all() {
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		List<PodAccessControllerArea> all = podAccessControllerAreaService.getAll(Context.getCurrentOrgCode(),
				Context.getCurrentTenantId());
		List<PodAccessControllerAreaVO> data = Lists.newArrayList();
		if (all != null) {
			all.forEach(area -> {
				PodAccessControllerAreaVO vo = new PodAccessControllerAreaVO();

				// 查询节点名称
				vo.setId(area.getId());
				vo.setAreaTreeNodeId(area.getAreaTreeNodeId());
				vo.setOrgCode(area.getOrgCode());
				vo.setTenentId(area.getTenentId());

				// Looks up the area tree once per area; if the node is missing, areaTreeName stays
				// unset.
				PodAreaTree areaTree = podAreaTreeService.getById(area.getAreaTreeNodeId(), Context.getCurrentOrgCode(),
						Context.getCurrentTenantId());
				if (areaTree != null) {
					vo.setAreaTreeName(areaTree.getAreaTreeName());
				}

				StringBuilder builder = new StringBuilder();
				// Joins the MAC collection with commas and no trailing separator, for example
				// ["m1","m2"] becomes "m1,m2".
				for (String mac : area.getGateMacs()) {
					if (builder.length() == 0) {
						builder.append(mac);
						continue;
					}
					builder.append(",");
					builder.append(mac);
				}
				vo.setGateMacs(builder.toString());
				data.add(vo);
			});
		}
		resultBean.setData(data);
		return resultBean;
	}

	/**
	 * Builds an HSSF (.xls) workbook with a nine-column header in row 0 and one row per record
	 * from row 1 on.
	 */
	private Workbook prepareWorkbook(List<DoorAccessRecordDTO> list) {
		Workbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet("来访记录");
		int rowNum = 0;
		Row row = sheet.createRow(rowNum);
		setCellValue(row, 0, "姓名");
		setCellValue(row, 1, "部门");
		setCellValue(row, 2, "岗位");
		setCellValue(row, 3, "进出类型");
		setCellValue(row, 4, "定位卡SN");
		setCellValue(row, 5, "闸机MAC");
		setCellValue(row, 6, "区域");
		setCellValue(row, 7, "门禁卡ID");
		setCellValue(row, 8, "时间");
		rowNum++;
		if (CollUtil.isNotEmpty(list)) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Row dataRow = sheet.createRow(rowNum);
				setCellValue(dataRow, 0, list.get(i).getName());
				setCellValue(dataRow, 1, list.get(i).getDepartName());
				setCellValue(dataRow, 2, list.get(i).getPostName());
				// An access type of 0 is written as entry; any other value is written as leaving.
				setCellValue(dataRow, 3, list.get(i).getAccessType() == 0 ? "进入" : "离开");
				setCellValue(dataRow, 4, list.get(i).getLocationLabelSn());
				setCellValue(dataRow, 5, list.get(i).getGateMac());
				setCellValue(dataRow, 6, list.get(i).getAreaTreeNodeName());
				// String concatenation turns a null card id into the text "null".
				setCellValue(dataRow, 7, list.get(i).getAccessCardId() + "");
				// The record time is treated as epoch milliseconds.
				setCellValue(dataRow, 8, DateUtil.formatDateTime(new Date(list.get(i).getTime())));
				rowNum++;
			}
		}

		return wb;
	}

	/**
	 * Always creates a new cell, so calling it twice for the same column replaces the earlier
	 * cell.
	 */
	private void setCellValue(Row row, int cellNum, String value) {
		Cell cell = row.createCell(cellNum);
		cell.setCellValue(value);
	}

	// 获取岗位数据
	private Map<Long, BpJob> joinJobMap(Map<Long, BaseUser> employeeIdMap, Map<Long, BaseUser> contractorIdMap) {
		Set<Long> jobIdSet = Sets.newHashSet();
		employeeIdMap.forEach((k, v) -> jobIdSet.add(v.getJob()));
		contractorIdMap.forEach((k, v) -> jobIdSet.add(v.getJob()));
		List<BpJob> jobList = bpJobService.listByIds(jobIdSet);
		if (CollUtil.isEmpty(jobList)) {
			return Collections.emptyMap();
		}
		return jobList.stream().collect(Collectors.toMap(BpJob::getId, r -> r));
	}

	// 获取部门数据
	private Map<Long, BpDepart> joinDepartMap(Map<Long, BaseUser> employeeIdMap, Map<Long, BaseUser> contractorIdMap) {
		Set<Long> departIdSet = Sets.newHashSet();
		employeeIdMap.forEach((k, v) -> departIdSet.add(v.getDepartId()));
		contractorIdMap.forEach((k, v) -> departIdSet.add(v.getDepartId()));
		List<BpDepart> departList = bpDepartService.listByIds(departIdSet);
		if (CollUtil.isEmpty(departList)) {
			return Collections.emptyMap();
		}
		return departList.stream().collect(Collectors.toMap(BpDepart::getId, r -> r));
	}

	// 获取外包员工数据
	private Map<Long, BaseUser> joinContractorMap(List<DoorAccessRecordDTO> list) {

		List<Long> contractorIdList = list.parallelStream()
				.filter(r -> LabelBindTypeEnum.contractor.ordinal() == r.getBindType()).map(DoorAccessRecordDTO::getBindId)
				.collect(Collectors.toList());
		if (CollUtil.isEmpty(contractorIdList)) {
			return Collections.emptyMap();
		}
		List<BaseUser> userList = baseUserService.listByIds(contractorIdList);
		// Collectors.toMap throws on a repeated key, so this relies on listByIds returning each
		// user once.
		return userList.parallelStream().collect(Collectors.toMap(BaseUser::getId, u -> u));
	}

	// 获取访客数据
	private Map<Long, PodVisitInOut> joinVistiorMap(List<DoorAccessRecordDTO> list) {

		List<Long> visitIdList = list.parallelStream()
				.filter(r -> LabelBindTypeEnum.visitor.ordinal() == r.getBindType()).map(DoorAccessRecordDTO::getBindId)
				.collect(Collectors.toList());
		if (CollUtil.isEmpty(visitIdList)) {
			return Collections.emptyMap();
		}
		List<PodVisitInOut> userList = podVisitInOutService.listByIds(visitIdList);
		return userList.parallelStream().collect(Collectors.toMap(PodVisitInOut::getId, u -> u));

	}

	// 获取员工数据
	private Map<Long, BaseUser> joinEmployeeMap(List<DoorAccessRecordDTO> list) {
		List<Long> employeeIdList = list.parallelStream()
				.filter(r -> LabelBindTypeEnum.person.ordinal() == r.getBindType()).map(DoorAccessRecordDTO::getBindId)
				.collect(Collectors.toList());
		if (CollUtil.isEmpty(employeeIdList)) {
			return Collections.emptyMap();
		}
		List<BaseUser> userList = baseUserService.listByIds(employeeIdList);
		return userList.parallelStream().collect(Collectors.toMap(BaseUser::getId, u -> u));
	}
}
