/*
 * Serves lookups of online users, of serial-number lists by job or department, and of contractor
 * units, each wrapping the PodUserService result in a ResultBean. The export endpoint fetches the
 * bound-SN rows and the header titles from the same service and turns each row into a map keyed by
 * Chinese column names. It writes the titles and rows into a single-sheet .xls workbook through
 * ExcelUtil and streams the workbook to the client as an attachment.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.controller.vo.PodSnBindDataExportVO;
import com.altetor.wwyt.pod.service.PodUserService;

import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/pod/user")
public class PodUserController {

    private static final Logger log = LoggerFactory.getLogger(PodUserController.class);

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodUserService podUserService;

    /**
     * 查询在线列表
     */
    @RequestMapping("getOnline")
    public ResultBean getOnline(String keyword) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The data is the service's map from a string key to a raw List; keyword is passed through
        // unchecked.
        Map<String, List> onlineMap = podUserService.findOnlineUser(keyword);
        resultBean.setData(onlineMap);
        return resultBean;
    }

    /**
     * 根据岗位查询sn列表
     */
    @RequestMapping("getByJob")
    public ResultBean getByJob(Long jobId) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // jobId may be null and goes to the service unchanged, as departId does in getByDepart.
        List<String> snList = podUserService.findByJobId(jobId);
        resultBean.setData(snList);
        return resultBean;
    }

    /**
     * 根据部门树查询Sn列表
     */
    @RequestMapping("getByDepart")
    public ResultBean getByDepart(Long departId) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        List<String> snList = podUserService.findByDepartId(departId);
        resultBean.setData(snList);
        return resultBean;
    }

    @GetMapping("/get-contractor-unit")
    public ResultBean getContractorUnit(String id) {
        // Unlike the other lookups this is GET-only and takes a string id, which goes unchecked to
        // the service.
        return ResultBean.success(podUserService.findContractorUnit(id));
    }

    @ApiOperation(value = "导出在线SN相关信息-Excel", notes = "@author:devUser 导出在线SN相关信息-Excel")
    @GetMapping("/export")
    public void personnelExport(HttpServletResponse response) {
        // Rows and header titles come from two separate service calls, and ExcelUtil receives the
        // titles next to the row maps.
        List<PodSnBindDataExportVO> listPodSnBindDataExportVO = podUserService.listSnBindData();
        List<String> listInternalPersonnelTitle = podUserService.internalPersonnelTitleData();
        List<Map<String, String>> records = new ArrayList<>(0);
        // With no rows, records stays empty and the workbook is still built and sent.
        if (!CollectionUtils.isEmpty(listPodSnBindDataExportVO)) {
            listPodSnBindDataExportVO.forEach(baseUserExportVO -> {
                // Each row gets a new map. Capacity 0 only sets the starting table size, which
                // grows as the 26 columns below are added.
                Map<String, String> map = new HashMap<>(0);
                map.put("姓名", baseUserExportVO.getRealName());
                map.put("曾用名", baseUserExportVO.getOldName());
                // The card-number column falls back to the vehicle SN when the personal SN is
                // null, so one column covers both people and vehicles; an empty-string SN is kept,
                // not replaced.
                map.put("定位卡号", baseUserExportVO.getSn() != null ? baseUserExportVO.getSn() : baseUserExportVO.getVehicleSn());
                map.put("车牌号码", baseUserExportVO.getCarNum());
                map.put("状态", baseUserExportVO.getSnWorkStatus());
                map.put("电量", baseUserExportVO.getBattery());
                map.put("门禁卡号", baseUserExportVO.getDoorNo());
                map.put("身份", baseUserExportVO.getRoleName());
                map.put("工作单位", baseUserExportVO.getWorkCompany());
                map.put("承包商单位", baseUserExportVO.getContractorWorkCompany());
                map.put("部门", baseUserExportVO.getDepartName());
                map.put("岗位", baseUserExportVO.getJobName());
                map.put("性别", baseUserExportVO.getGender());
                map.put("民族", baseUserExportVO.getNationName());
                map.put("证件号码", baseUserExportVO.getIdCardNo());
                map.put("证件类型", baseUserExportVO.getIdCardName());
                map.put("联系电话", baseUserExportVO.getTelephone());
                map.put("健康状况", baseUserExportVO.getHealthStatusName());
                map.put("学历", baseUserExportVO.getEducationName());
                map.put("专业", baseUserExportVO.getMajor());
                map.put("户籍所在地", baseUserExportVO.getCensus());
                map.put("从业所在地", baseUserExportVO.getWork());
                map.put("通讯地址", baseUserExportVO.getAddress());
                map.put("邮编", baseUserExportVO.getPostcode());
                map.put("参加工作时间", baseUserExportVO.getJoinWorkDate());
                map.put("职称", baseUserExportVO.getTitle());
                records.add(map);
            });
        }
        ServletOutputStream out = null;
        try {
            // HSSFWorkbook writes the binary .xls format, which matches the .xls extension in the
            // file name set below.
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet("在线信息");
            ExcelUtil.writeDataToSheet(listInternalPersonnelTitle, records, sheet, ExcelUtil.getTitleCellStyle(wb), ExcelUtil.getCellStyle(wb));
            String excelName = "在线信息";
            // The name is percent-encoded as UTF-8 so the non-ASCII file name can travel in the
            // content-disposition header.
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            // The headers are set before the output stream is taken and written, because they can
            // no longer change once the response body is committed.
            out = response.getOutputStream();
            wb.write(out);
            out.flush();
            // The stream is closed here and again in finally; the second close covers the case
            // where writing throws before this line.
            out.close();
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the client receives only what was already
            // written and no error body.
            log.error("在线信息", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    log.error("在线信息>>>释放异常");
                }
            }
        }
    }
}
