/*
 * Serves the HTTP endpoints for location labels, each identified by an SN: checking whether an SN
 * is free, adding labels in a batch, unbinding, paged querying, batch deletion, and Excel template
 * download, import and export. Write paths validate their input before calling
 * PodLocationLableService. checkSnUsed and checkUploadLabelData turn off the tenant/org-code
 * intercept flag on Context around a findBySn call and then set it back to true. Export reuses
 * multiQuery when no id list is given, and otherwise builds rows from labels fetched by id and
 * from their binders.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.constant.Contants;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.CommonUtil;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.common.util.FileUploadUtil;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.LabelExcelUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.dto.BatchOperateLocationLabelResult;
import com.altetor.wwyt.pod.dto.LabelDTO;
import com.altetor.wwyt.pod.dto.LableQueryDto;
import com.altetor.wwyt.pod.dto.LocationLablePageDto;
import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/locationLable")
public class PodLocationLableController {
    /**
     * Used both as the sheet name and as the download file name of the export.
     */
    private static final String LABEL_LIST_CN = "标签列表";

    private final static Logger logger = LoggerFactory.getLogger(PodLocationLableController.class);

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private PodLocationLableDao podLocationLableDao;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodVehicleEntityService vehicleEntityService;

    @Autowired
    private PodVisitInOutService podVisitInOutService;
    
	/**
	 * Runs the cross-tenant check first, so an SN held under another org code or tenant ends in a
	 * PodBizException with code 10002 before the service's checkSn result is returned.
	 */
	@GetMapping("/checkSnHasBinded")
	public ResultBean checkSnHasBinded(String sn) {
		this.checkSnUsed(sn);
		ResultBean resultBean = podLocationLableService.checkSn(sn);
		return resultBean;
	}

    @RepeatRequestHandleAnnotation(method = "label.addList", module = "pod")
    @RequestMapping("/addList")
    @Transactional
    public ResultBean addList(@RequestBody List<PodLocationLable> list) {
    	//验证sn
    	if(!CollectionUtils.isEmpty(list)) {
    		// Set.add returns false on a repeat, so a request of [A1, B2, A1] fails on the third
    		// item. The comparison is case-sensitive because upper-casing happens only at save
    		// time.
    		Set<String> set = new HashSet<>();
    		list.forEach(item->{
    			if(!set.add(item.getSn())) {
    				throw new PodBizException(item.getSn()+"标签重复");
    			}
    		});
    	}

        // An empty list gives a failure result with code 10000 instead of an exception.
        if (list.size() == 0) {
            return ResultBean.fail(10000, "标签集合为空!");
        }

        // Every SN is checked against other tenants before any label is saved, so a conflict on
        // the last item stops the request before anything is added.
        list.forEach(label -> this.checkSnUsed(label.getSn()));

        for (PodLocationLable e : list) {
            // The build id comes from Context for each label and replaces any buildId sent by the
            // client.
            String buildId = Context.getBuildId();
            e.setBuildId(buildId);

            // The MAC format is checked on the SN as sent, before it is upper-cased.
            if (!Validators.validateMac(e.getSn())) {
                throw new PodBizException(10000, "SN编号[" + e.getSn() + "]格式不正确!");
            }
            // This lookup runs after checkSnUsed has set the intercept flag back to true, so it
            // finds labels within the current scope. Labels under other owners were already
            // rejected by checkSnUsed.
            PodLocationLable bySn = podLocationLableService.findBySn(e.getSn());
            
            // Door-number uniqueness is only checked when a door number is given.
            if(!StringUtil.isEmpty(e.getDoorNo())) {
                PodLocationLable byDoorNo = podLocationLableService.findByDoorNo(e.getDoorNo());
                if(null != byDoorNo) {
                    throw new PodBizException(10000, e.getDoorNo() + "该门禁卡号已存在");
                }
            }
            
            if (null != bySn) {
                throw new PodBizException(10000, "SN编号[" + e.getSn() + "]已存在!");
            }
            // SNs are stored upper-case, which matches the upper-cased lookups done during Excel
            // import.
            String sn = e.getSn().toUpperCase();
            e.setSn(sn);
            podLocationLableService.add(e);
        }

        return ResultBean.success("添加成功");
    }


    /**
     * Looks the SN up with the intercept flag off and then sets it back on. If a label exists, its
     * org code and its tenant id must both equal the caller's. A mismatch in either one throws
     * 10002, and an unknown SN passes.
     */
    private void checkSnUsed(String sn){
        Context.setTenentIdOrgCodeIntercept(false);
        PodLocationLable podLocationLable = podLocationLableService.findBySn(sn);
        Context.setTenentIdOrgCodeIntercept(true);

        //表示当前标签被其他租户使用过
        if (podLocationLable != null) {

            // A label in the caller's own org and tenant passes here, and the existence check in
            // addList rejects it later.
            if(!podLocationLable.getOrgCode().equals(Context.getCurrentOrgCode())){
                throw new PodBizException(10002, sn + "该卡片已被使用");
            }

            if(!podLocationLable.getTenentId().equals(Context.getCurrentTenantId())){
                throw new PodBizException(10002, sn + "该卡片已被使用");
            }

        }
    }

    /**
     * The service is called twice, once for the log line and once for the value that is returned.
     */
    @RequestMapping("/find")
    public PodLocationLable get(Long id) {
        logger.info("查询出的信息:{}", podLocationLableService.findById(id));
        return podLocationLableService.findById(id);
    }

    @AuthLabelVersionIncrement
    @RequestMapping("/unbind")
    public ResultBean unbind(String sn) {
        podLocationLableService.unbind(sn);
        return ResultBean.success("解绑成功");
    }

    /**
     * 分页条件查询
     */
    @RequestMapping("/multiQuery")
    public ResultBean multiQuery(LableQueryDto lableQueryDto) {

        // The client's page number is 1-based and is shifted to Spring's 0-based index, so page 1
        // becomes 0. PageRequest.of rejects a negative index, so a client page of 0 fails.
        int page = lableQueryDto.getPage();
        Integer binded = lableQueryDto.getBinded();
        Integer battery = lableQueryDto.getBattery();
        int size = lableQueryDto.getSize();
        Integer workStatus = lableQueryDto.getWorkStatus();
        String sn = lableQueryDto.getSn();
        String orderField = lableQueryDto.getOrderField();
        String sortDirection = lableQueryDto.getSort();
        Long departId = lableQueryDto.getDepartId();

        page = page - 1;
        Sort sort = null;
        // With no direction given, rows come newest first by id. With a direction, only orderField
        // "workStatus" or "battery" produces a sort. The exact string "desc" gives DESC, and any
        // other value, including "DESC", gives ASC.
        if (StringUtil.isEmpty(sortDirection)) {
            sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        } else {
            if ("workStatus".equals(orderField)) {
                if ("desc".equals(sortDirection)) {
                    sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "workStatus"));
                } else {
                    sort = Sort.by(new Sort.Order(Sort.Direction.ASC, "workStatus"));
                }
            }

            if ("battery".equals(orderField)) {
                if ("desc".equals(sortDirection)) {
                    sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "battery"));
                } else {
                    sort = Sort.by(new Sort.Order(Sort.Direction.ASC, "battery"));
                }
            }

        }

        Pageable pageable = PageRequest.of(page, size, sort);
        String buildId = Context.getBuildId();
        // Results are limited to the current build id from Context, plus the optional filters.
        Page<PodLocationLabelDTO> data = podLocationLableService.multiQuery(buildId, sn, workStatus, binded, battery, pageable,departId);

        List<PodLocationLabelDTO> lables = data.getContent();


        List<LocationLablePageDto> locationLablePageDtos = new ArrayList<>();

        // Each row's matching properties are copied into LocationLablePageDto. The department name
        // is then looked up per row, one BpDepartService call for each label that has a departId.
        if(!CollectionUtils.isEmpty(lables)) {
        	lables.forEach(lable -> {
        		LocationLablePageDto locationLablePageDto = new LocationLablePageDto();
        		BeanUtils.copyProperties(lable, locationLablePageDto);
        		Long dtoDepartId = locationLablePageDto.getDepartId();
        		if (dtoDepartId != null) {
        			BpDepart depart = bpDepartService.findById(dtoDepartId);
        			if (depart != null) {
        				locationLablePageDto.setDepartName(depart.getName());
        			}
        		}

        		locationLablePageDtos.add(locationLablePageDto);
        	});
        }

        // Returns only the rows of the requested page, together with the total count over all
        // pages.
        return ResultBean.pageData(locationLablePageDtos, data.getTotalElements());
    }

    /**
     * Works in two passes. The first pass returns a failure on the first id that does not exist or
     * whose stored label has binded == 1, before anything is deleted. The second pass deletes, and
     * a thrown exception stops the loop with a failure result, leaving the labels already deleted
     * by this method as they are.
     */
    @RequestMapping("deleteBatch")
    public ResultBean deleteBatch(@RequestBody List<PodLocationLable> list) {

        if (list.size() == 0) {
            return ResultBean.fail(10000, "标签集合为空!");
        }

        for (PodLocationLable lable : list) {
            PodLocationLable dbLabel = podLocationLableService.findById(lable.getId());
            if (dbLabel == null) {
                return ResultBean.fail(10000, "ID【" + lable.getId() + "】标签不存在");
            }

            if (dbLabel.getBinded() != null && dbLabel.getBinded() == 1) {
                // The message shows the SN from the request body, not the stored one.
                return ResultBean.fail(10000, "【" + lable.getSn() + "】标签已被绑定，请先解绑!");
            }
        }

        for (PodLocationLable lable : list) {
            // The build id from Context replaces whatever the client sent before the delete.
            lable.setBuildId(Context.getBuildId());
            try {
                podLocationLableService.delete(lable);
            } catch (Exception e) {
                logger.error("删除失败", e);
                return ResultBean.fail(10000, "删除失败");
            }
        }

        return ResultBean.success("删除成功");
    }

    /**
     * Builds an .xlsx in memory whose only row is a header with "SN" in column A and "DOORNO" in
     * column B, and streams it as an attachment. The file name is URL-encoded so the non-ASCII
     * name survives in the header.
     */
    @RequestMapping("/downloadLabelTemplate")
    public void downloadExcelTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setCharacterEncoding("utf-8");
        // 构建工作簿
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFSheet sheet = wb.createSheet();
        XSSFRow titleRow = sheet.createRow(0);
        //标题行的字段名
        XSSFCell cell01 = titleRow.createCell(0);
        cell01.setCellValue("SN");
        XSSFCell cell02 = titleRow.createCell(1);
        cell02.setCellValue("DOORNO");
        String excelName = "标签批量上传模板";
        String codedFileName = URLEncoder.encode(excelName, "UTF-8");
        // The setContentType call on the next line replaces this Content-Type value.
        response.addHeader("Content-Type", "multipart/form-data");
        response.setContentType("application/vnd.ms-excell;charset=utf-8");
        response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xlsx");

        ServletOutputStream out = response.getOutputStream();
        wb.write(out);
        out.flush();
        out.close();
    }

    /**
     * Stores the upload through FileUploadUtil under the build id and reads the first stored path
     * into LabelDTO rows. It then drops blank rows, upper-cases SNs, rejects duplicates within the
     * file and runs checkUploadLabelData. Only when that check passes are the rows added one by
     * one. A read IOException is printed and the method returns null.
     */
    @RepeatRequestHandleAnnotation(method = "label.uploadLabelExcel", module = "pod")
    @RequestMapping("uploadLabelExcel")
    public ResultBean uploadLabelExcel(HttpServletRequest request, HttpServletResponse response) {
        String buildId = Context.getBuildId();
        ResultBean resultBean = new ResultBean();
        List<String> list = FileUploadUtil.uploadFile(request, "Excel", Contants.WX_UPLOAD_EXCEL_EXT, buildId);
        String excelPath = "";
        if (!CommonUtil.isListEmpty(list)) {
            excelPath = list.get(0);
        }
        try {

            List<LabelDTO> uploadLabelList = LabelExcelUtil.readExcel(excelPath);
            Set<String> snSet = new HashSet<>();
            // A row is dropped only when both SN and door number are empty. A row with only a door
            // number is kept here and later fails the empty-SN check. For example, with rows
            // ("aa:..", 1), ("", "") and ("AA:..", 2), the second is dropped and the third throws
            // as a duplicate of the first once upper-cased.
            if (uploadLabelList != null) {
                List<LabelDTO> nonBlankLabels = Lists.newArrayList();
                uploadLabelList.forEach(label->{
                	if(StringUtil.notEmpty(label.getSn()) || StringUtil.notEmpty(label.getDoorNo())) {
                		if(StringUtil.notEmpty(label.getSn())) {
                			label.setSn(label.getSn().toUpperCase());
                			if (snSet.contains(label.getSn().toUpperCase())) {
                				throw new PodBizException(10000, "Excel中存在重复的SN[" + label.getSn().toUpperCase() + "]");
                			}
                			snSet.add(label.getSn().toUpperCase());
                		}
                		
                		nonBlankLabels.add(label);
                	}
                });
                uploadLabelList = nonBlankLabels;
                
            }
            // If filtering leaves no rows, a PodBizException is thrown instead of returning a
            // result.
            if (CommonUtil.isListEmpty(uploadLabelList)) {
                throw new PodBizException("Excel中有效数据为空!");
            }

            //校验表格数据
            ResultBean result = checkUploadLabelData(uploadLabelList, resultBean);

            // A failed check returns code -90 whose message is the check's data serialised to
            // JSON. That data is either a plain string or a one-element list.
            if (result != null && result.getData() != null) {
                Object data = result.getData();
                String json = JsonUtil.toJson(data);
                return ResultBean.fail(-90, json);
            }

            // totalCount is the number of valid rows, and by the end successCount plus failedCount
            // equals it.
            BatchOperateLocationLabelResult res = new  BatchOperateLocationLabelResult();
            res.setTotalCount(uploadLabelList.size());

            // Each row is added on its own. An exception is caught and counted as a failure, so
            // one bad row does not stop the rest.
            for (LabelDTO labelDTO : uploadLabelList) {
                String mac = labelDTO.getSn();
                String remark = labelDTO.getRemark();
                String doorNo = labelDTO.getDoorNo();
                boolean add = true;

                try {
                    PodLocationLable podLocationLable = new PodLocationLable();
                    podLocationLable.setBuildId(buildId);
                    podLocationLable.setSn(mac);
                    podLocationLable.setRemark(remark);
                    podLocationLable.setDoorNo(doorNo);
                    podLocationLableService.add(podLocationLable);
                } catch (Exception e) {
                    e.printStackTrace();
                    add = false;
                }


                if (add) {
                    res.setSuccessCount(res.getSuccessCount() + 1);
                    res.getSuccessMac().add(mac.toUpperCase());
                } else {
                    res.setFailedCount(res.getFailedCount() + 1);
                    res.getFailedMac().add(mac.toUpperCase());
                }
            }

            return ResultBean.wrapSuccessfulResult(res);


        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Walks the rows in order and stops at the first problem, writing its message into the given
     * resultBean and returning that bean. A null result means every row passed. The empty-SN and
     * format messages are strings, and the existence messages go into a list. The door-number
     * branch sets no code.
     */
    private ResultBean checkUploadLabelData(List<LabelDTO> uploadLabelList, ResultBean resultBean) {

        List msgList = new ArrayList();
        if (CollectionUtils.isEmpty(uploadLabelList)) {
            return null;
        }

        for (LabelDTO label : uploadLabelList) {
        	if(StringUtil.isEmpty(label.getSn())) {
        		resultBean.setData("SN号不能为空");
        		resultBean.setCode(10000);
        		return resultBean;
        	} 
        	
        	if(!Validators.validateMac(label.getSn())) {
        		resultBean.setData("SN编号[" + label.getSn() + "]格式不正确");
        		resultBean.setCode(10000);
        		return resultBean;
        	}

        	// With the intercept off, an existing SN under any tenant or org counts. This is
        	// stricter than checkSnUsed, which lets the caller's own labels through.
        	Context.setTenentIdOrgCodeIntercept(false);
        	PodLocationLable bySn = podLocationLableService.findBySn(label.getSn().toUpperCase());
        	Context.setTenentIdOrgCodeIntercept(true);

        	if (null != bySn) {
        		msgList.add("SN编号[" + label.getSn() + "]已存在");
        		resultBean.setData(msgList);
        		resultBean.setCode(10000);
        		return resultBean;
        	}

        	if (!StringUtil.isEmpty(label.getDoorNo())) {
        		// The door-number lookup runs with the intercept flag set back to true.
        		PodLocationLable byDoorNo = podLocationLableService.findByDoorNo(label.getDoorNo());

        		if (null != byDoorNo) {
        			msgList.add("门禁卡编号[" + label.getDoorNo() + "]已存在");
        			resultBean.setData(msgList);
        			return resultBean;
        		}
        	}
        }
        return null;
    }

    /**
     * 导出标签列表
     */
    @RequestMapping("export")
    public void export(HttpServletRequest request, HttpServletResponse response) {
        // Numeric parameters are parsed directly, so a non-numeric battery, binded, workStatus or
        // departId throws NumberFormatException.
        String idListStr = request.getParameter("idList");
        String sn = request.getParameter("sn");
        String workStatusP = request.getParameter("workStatus");
        String binded = request.getParameter("binded");
        String battery = request.getParameter("battery");
        String orderField = request.getParameter("orderField");
        //排序
        String sort = request.getParameter("sort");
        String departIdString = request.getParameter("departId");
        Long departId;
        if(StringUtil.isEmpty(departIdString)){
        	departId = null;
        }else {
        	departId = Long.parseLong(departIdString);
        }
        
        LableQueryDto lableQueryDto = new LableQueryDto();
        if (!StringUtil.isEmpty(battery)) {
            lableQueryDto.setBattery(Integer.parseInt(battery));
        }

        if (!StringUtil.isEmpty(binded)) {
            lableQueryDto.setBinded(Integer.parseInt(binded));
        }

        if (!StringUtil.isEmpty(orderField)) {
            lableQueryDto.setOrderField(orderField);
        }

        if (!StringUtil.isEmpty(sn)) {
            lableQueryDto.setSn(sn);
        }

        if (!StringUtil.isEmpty(workStatusP)) {
            lableQueryDto.setWorkStatus(Integer.parseInt(workStatusP));
        }

        if (!StringUtil.isEmpty(sort)) {
            lableQueryDto.setSort(sort);
        }
        
        if (null != departId) {
        	lableQueryDto.setDepartId(departId);
        }

        // multiQuery shifts page 1 to index 0, so a filtered export holds at most the first 5000
        // rows.
        lableQueryDto.setPage(1);
        lableQueryDto.setSize(5000);

        
        List<Long> idList= new ArrayList<>();
        if(StringUtil.notEmpty(idListStr)) {
        
            // The ids are comma-separated, for example "3,7,12" gives [3, 7, 12]. A non-numeric
            // item makes the Long constructor throw.
            String[] items = idListStr.split(",");
            for (String idItem : items) {
            	idList.add(new Long(idItem));
            }
        }
        
        List<LocationLablePageDto> labels = new ArrayList<>();
        if(CollectionUtils.isEmpty(idList)) {
        	// The cast relies on ResultBean.pageData keeping the row list as its data.
        	ResultBean resultBean = this.multiQuery(lableQueryDto);
            labels = (List<LocationLablePageDto>) resultBean.getData();
        }else {
        	List<PodLocationLable> byId = podLocationLableService.findById(idList);
        	if(!CollectionUtils.isEmpty(byId)) {
        		labels = new ArrayList<>();
        		for (PodLocationLable e : byId) {    
        			// An id list exports only the rows whose bindedType is 0 to 5, and a null
        			// bindedType counts as 0 (unbound) as in multiQuery; types 1, 2, 3, 4 and 5 also
        			// need a binderId.
        			Integer bindedType = e.getBindedType();
        			if (bindedType == null) {
        				bindedType = 0;
        			}
        			// For types 1 and 5 the binder id is a user id, and the department id and name
        			// come from that user.
        			if( (bindedType == 1 || bindedType ==5) && e.getBinderId()!=null) {
        				LocationLablePageDto locationLablePageDto = new LocationLablePageDto();
        				BaseUserGetVO user = baseUserService.findById(e.getBinderId());
        				BeanUtils.copyProperties(e, locationLablePageDto);
        				locationLablePageDto.setDepartName(user.getDepartName());
        				locationLablePageDto.setDepartId(user.getDepartId());
        				labels.add(locationLablePageDto);
        			}
        			
        			// For type 2 the binder id is a vehicle id, and the department comes from the
        			// vehicle's attribution department when one is set.
        			if(bindedType == 2 && e.getBinderId()!=null) {
        				LocationLablePageDto locationLablePageDto = new LocationLablePageDto();
        				PodVehicleEntity vehicleEntity = vehicleEntityService.findById(e.getBinderId());
        				BeanUtils.copyProperties(e, locationLablePageDto);
        				if(vehicleEntity.getAttributionDepartmentId() != null) {
        					locationLablePageDto.setDepartId(vehicleEntity.getAttributionDepartmentId());
        					BpDepart depart = bpDepartService.findById(vehicleEntity.getAttributionDepartmentId());
        					if(depart!=null) {
        						locationLablePageDto.setDepartName(depart.getName());
        					}
        				}
        				labels.add(locationLablePageDto);
        			}
        			
        			if(bindedType == 0) {
        				LocationLablePageDto locationLablePageDto = new LocationLablePageDto();
        				BeanUtils.copyProperties(e, locationLablePageDto);
        				labels.add(locationLablePageDto);
        			}
        			
        			// Types 3 and 4 are copied without any department lookup.
        			if( (bindedType == 3 || bindedType ==4) && e.getBinderId()!=null) {
        				LocationLablePageDto locationLablePageDto = new LocationLablePageDto();
        				BeanUtils.copyProperties(e, locationLablePageDto);
        				labels.add(locationLablePageDto);
        			}
        		}
        	}
        }
        
        // The titles list fixes the column order, and each record map must use exactly these
        // strings as keys.
        List<String> titles = new ArrayList<String>(0);
        
        titles.add("部门");
        titles.add("SN");
        titles.add("门禁卡号");
        titles.add("现绑定人");
        titles.add("电量");
        titles.add("状态");

        List<Map<String, String>> records = new ArrayList(0);

        labels.forEach(label -> {
            Map<String, String> map = new HashMap<>(0);

            // The department name is looked up again per row from departId, replacing any name set
            // earlier. It stays empty when departId is null.
            String departName = "";
            if (label.getDepartId() != null) {
                departName = getDepartName(label.getDepartId());
            }
            map.put("部门", departName);
            map.put("SN", label.getSn());
            map.put("门禁卡号", label.getDoorNo());
            map.put("电量", CommonUtil.getBattery(label.getBattery()));
            
            
            Integer workStatus = label.getWorkStatus();
            
            // Statuses 0 and 1 both map to "运动" (moving), and 2 or null map to "休眠" (sleeping).
            // Any other value leaves no "状态" (status) entry in the map.
            if(workStatus!=null && workStatus==0){
            	map.put("状态", "运动");
            } else if(workStatus!=null && workStatus==1){
            	map.put("状态", "运动");
            } else if(workStatus!=null && workStatus==2){
            	map.put("状态", "休眠");
            } else if(workStatus==null){
            	map.put("状态", "休眠");
            }
            
            map.put("现绑定人", label.getBindName());
            
            records.add(map);
        });

        // Writes a legacy .xls workbook. The stream is closed in the try block and again in
        // finally, and an exception from the second close is ignored. An IOException is only
        // logged, so the client gets whatever was already written.
        ServletOutputStream out = null;
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet(LABEL_LIST_CN);
            ExcelUtil.writeDataToSheet(titles, records, sheet, ExcelUtil.getTitleCellStyle(wb), ExcelUtil.getCellStyle(wb));
            String excelName = LABEL_LIST_CN;
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            out = response.getOutputStream();
            wb.write(out);
            out.flush();
            out.close();
        } catch (IOException e) {
            logger.error("export label list error", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns an empty string when no department exists for the id.
     */
    private String getDepartName(Long departId) {
        BpDepart depart = bpDepartService.findById(departId);
        String name = "";
        if (depart != null) {
            name = depart.getName();
        }


        return name;
    }

}
