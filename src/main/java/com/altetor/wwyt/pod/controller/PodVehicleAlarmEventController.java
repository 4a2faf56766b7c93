/*
 * Exposes HTTP endpoints under pod/vehicle/alarmEvent that page, handle, export, delete and look
 * up vehicle alarm events, each delegating to PodVehicleAlarmEventService and wrapping the outcome
 * in a ResultBean. Requests arrive in three ways: as bound query parameters, as a raw JSON body
 * parsed with JsonUtil, or, for exportGet, as single parameters read through getPara from
 * PodBaseController. Both export endpoints build the same export request DTO, get a POI Workbook
 * from the service and stream it into the response as an .xls attachment. batchDelete also needs a
 * tenant id and an org code from Context before it parses ids.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmEventBatchHandleRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmEventExportRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodVehicleAlarmListRequestDTO;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodLngLatLocationVO;
import com.altetor.wwyt.pod.vo.PodVehicleAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodVehicleAlarmVO;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/vehicle/alarmEvent")
public class PodVehicleAlarmEventController extends PodBaseController {

    private static final Logger log = LoggerFactory.getLogger(PodVehicleAlarmEventController.class);

    /**
     * Messages returned by batchDelete when the context lacks user data, when the id JSON does not
     * give a non-empty list, or when the body is empty.
     */
    private static final String GET_NOT_USER_INFORMATION = "未获取到用户信息";
    private static final String JSON_NONSTANDARD = "JSON不规范";
    private static final String ID_LIST_NOT_EMPTY = "id集合不能为空";

    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;


    /**
     * Query parameters bind into the DTO and are validated; the service's PageData supplies both
     * the current slice and the total length for the paged result.
     */
    @RequestMapping("getPage")
    public ResultBean getPage(@Valid PodVehicleAlarmListRequestDTO requestDTO) {
        PageData<PodVehicleAlarmEventVO> page = podVehicleAlarmEventService.getPage(requestDTO);
        return ResultBean.pageData(page.getData(), page.getLength());
    }

    @RequestMapping(value = "batchHandle", method = RequestMethod.POST)
    public ResultBean batchHandle(@RequestBody String json) {
        // The body is parsed by hand rather than bound by Spring, so a body that does not parse
        // leaves requestDTO null, and Assert.notNull then throws IllegalArgumentException instead
        // of returning a ResultBean.
        PodVehicleAlarmEventBatchHandleRequestDTO requestDTO = JsonUtil.fromJson(json, PodVehicleAlarmEventBatchHandleRequestDTO.class);
        Assert.notNull(requestDTO, "参数格式错误");

        // A null message is allowed; otherwise it may hold at most 20 UTF-16 chars, e.g. a
        // 21-character message returns code 700013 without calling the service.
        if (requestDTO.getHandleMsg() != null && requestDTO.getHandleMsg().length()>20){
            return ResultBean.fail(700013,"处理信息长度不能超过20");
        }

        podVehicleAlarmEventService.handle(requestDTO.getIdList(), requestDTO.getHandleMsg());

        return ResultBean.defaultSuccessResult();
    }

    @RequestMapping(value = "export")
    public ResultBean export(@RequestBody String json, HttpServletResponse response){
        @Valid PodVehicleAlarmEventExportRequestDTO requestDTO = JsonUtil.fromJson(json, PodVehicleAlarmEventExportRequestDTO.class);
        // Unlike batchHandle, a null parse result here becomes a failure ResultBean with code
        // 700013.
        if (requestDTO == null){
            return ResultBean.fail(700013,"参数格式错误");
        }
        ServletOutputStream out = null;
        try {
            Workbook workbook = podVehicleAlarmEventService.export(requestDTO);
            String excelName = "车辆报警";
            // The file name is URL-encoded as UTF-8 so that its non-ASCII characters can travel in
            // the Content-Disposition header; the .xls suffix is appended after encoding.
            String codedFileName = java.net.URLEncoder.encode(excelName, "UTF-8");

            response.addHeader("Content-Type","multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename="+ codedFileName + ".xls");
            // Once the workbook is written, the response body is the spreadsheet; on IOException
            // the method falls through to the error result instead.
            out = response.getOutputStream();
            workbook.write(out);
            out.flush();
            out.close();
            return ResultBean.defaultSuccessResult();
        }catch (IOException e){
            log.error("pod export vehicle alarm list error", e);
        }finally {
            // The finally block closes the stream whenever it was obtained, which covers a write
            // that failed after getOutputStream.
            if (out != null){
                try {
                    out.close();
                }catch (IOException e){
                    log.error("vehicle export error", e);
                }
            }
        }
        return ResultBean.wrapErrorResultDefault("导出失败");
    }

    @RequestMapping(value = "exportGet")
    public void exportGet(HttpServletRequest request, HttpServletResponse response){
        // Builds the same export DTO from single request parameters, for callers that start a
        // download with a GET link rather than a JSON body.
        PodVehicleAlarmEventExportRequestDTO requestDTO = new PodVehicleAlarmEventExportRequestDTO();
        String idListStr = getPara(request,"idList");
        String keyword = getPara(request,"keyword");
        String carType = getPara(request,"carType");
        String startTime = getPara(request,"startTime");
        String endTime = getPara(request,"endTime");
        // idList is optional; when present it must be a bracketed comma list such as [3,7], which
        // splitStringToList turns into [3, 7].
        if (StringUtil.notEmpty(idListStr)){
            List<Long> idList = splitStringToList(idListStr);
            // An empty list, as from [,], ends the request without writing any workbook.
            if (idList.size() == 0) {
                ResultBean.fail(700013,"idList格式错误");
                return;
            }
            requestDTO.setIdList(idList);
        }
        requestDTO.setKeyword(keyword);
        requestDTO.setCarType(carType);
        requestDTO.setStartTime(startTime);
        requestDTO.setEndTime(endTime);
        // status is set only when non-empty; a non-numeric value throws NumberFormatException,
        // which the IOException handler below does not catch.
        if (StringUtil.notEmpty(getPara(request,"status"))){
            Integer status = Integer.valueOf(getPara(request,"status"));
            requestDTO.setStatus(status);
        }

        // The download steps match export, but this method returns nothing, so any IOException is
        // only logged.
        ServletOutputStream out = null;
        try {
            Workbook workbook = podVehicleAlarmEventService.export(requestDTO);
            String excelName = "车辆报警";
            String codedFileName = java.net.URLEncoder.encode(excelName, "UTF-8");

            response.addHeader("Content-Type","multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename="+ codedFileName + ".xls");
            out = response.getOutputStream();
            workbook.write(out);
            out.flush();
            out.close();
        }catch (IOException e){
            log.error("pod export vehicle alarm list error", e);
        }finally {
            if (out != null){
                try {
                    out.close();
                }catch (IOException e){
                    // closing failures are ignored
                }
            }
        }
    }

    /**
     * Drops the first and last characters (the brackets), splits on commas and parses each piece
     * as a long. Pieces with spaces or non-digits, e.g. [1, 2], throw NumberFormatException, and
     * so does [] because it leaves one empty piece; an input shorter than two characters makes
     * substring throw.
     */
    private List<Long> splitStringToList(String json){
        json = json.substring(1,json.length() -1);
        String[] lines = json.split(",");
        List<Long> idList = new ArrayList<>();

        for (String line : lines) {
           long id =  Long.parseLong(line);
            idList.add(id);
        }
        return idList;
    }

    @RequestMapping("batchDelete")
    public ResultBean batchDelete(String json) {

        // The same ResultBean is handed to the service and then returned, so whatever the service
        // sets on it becomes the response.
        ResultBean msg = new ResultBean();

        if (StringUtil.isEmpty(json)) {
            return ResultBean.wrapErrorResultDefault(ID_LIST_NOT_EMPTY);
        }

        // Tenant and org come from the request context; deletion is refused when either is
        // missing.
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }

        // json must be a JSON array of numbers, e.g. [5,9]; a null or empty parse result is
        // reported with the JSON_NONSTANDARD message.
        List<Long> idList = JsonUtil.fromListJson(json, Long.class);
        if (idList == null || idList.size() == 0) return ResultBean.wrapErrorResultDefault(JSON_NONSTANDARD);

        podVehicleAlarmEventService.batchDelete(idList, msg);

        return msg;
    }

    @RequestMapping("location/get")
    public ResultBean getLocation(Long id) {
        // Only this lookup rejects a missing id, with code -90; the detail lookup below passes id
        // to the service even when it is null.
        if (id == null) return ResultBean.fail(-90, "id不能为空");
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodLngLatLocationVO vo = podVehicleAlarmEventService.getLocation(id);
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("vehicleAlarmDetail/get")
    public ResultBean getVehicleAlarmDetail(Long id) {
        PodVehicleAlarmVO vo = podVehicleAlarmEventService.findVehicleAlarmDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

}
