/*
 * Exposes HTTP endpoints under pod/areaAlarm for area alarm events, and all of them except
 * getAlarmTypes delegate to the autowired PodAreaAlarmEventService. Results come back wrapped in
 * either ResultBean or CommonResult. Request data arrives in three ways: raw JSON bodies parsed
 * with JsonUtil, query or form parameters bound by Spring onto DTOs, and, for exportGet, single
 * parameters read through the inherited getPara and converted by hand. Both export endpoints end
 * the same way: the service builds a POI Workbook, which is streamed straight into the servlet
 * response as an .xls attachment instead of being returned as a body. The emergency endpoints add
 * counts derived from the size of the list the service returns.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.alarm.PodAreaAlarmEventTypeEnums;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.PodEmergencyAlarmEventDTO;
import com.altetor.wwyt.pod.dto.request.PodAlarmEventExportParamDTO;
import com.altetor.wwyt.pod.dto.request.PodAlarmEventHandleRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmEventListDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmEventListRequestParamDTO;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodAreaAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodAreaAlarmPersonDetailVO;
import com.altetor.wwyt.pod.vo.PodAreaAlarmTypeVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmDetailVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmEventVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmEventsVO;
import com.altetor.wwyt.pod.vo.PodEmergencyAlarmStatisticVO;
import com.altetor.wwyt.pod.vo.PodLackNumVO;
import com.altetor.wwyt.pod.vo.PodLngLatLocationVO;
import com.altetor.wwyt.pod.vo.PodLowPowerVO;
import com.altetor.wwyt.pod.vo.PodOverNumVO;
import com.altetor.wwyt.pod.vo.PodRealTimeAreaAlarmEventVO;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 区域报警 front controller
 */
@RestController
@RequestMapping("pod/areaAlarm")
@Slf4j
public class PodAreaAlarmEventController extends PodBaseController {

    /**
     * Sole collaborator of the controller; every endpoint except getAlarmTypes reaches its data
     * through this service.
     */
    @Autowired
    private PodAreaAlarmEventService podAreaAlarmEventService;

    @RequestMapping(value = "batchHandle", method = RequestMethod.POST)
    public ResultBean handle(@RequestBody String json) {
        // The body is read as a plain string and parsed here rather than bound by Spring. A null
        // DTO or a null ids list makes Spring's Assert throw IllegalArgumentException, so the
        // service is never called without ids. handleMsg is not checked and is passed as is.
        PodAlarmEventHandleRequestDTO requestDTO = JsonUtil.fromJson(json, PodAlarmEventHandleRequestDTO.class);
        Assert.notNull(requestDTO, "参数错误");
        Assert.notNull(requestDTO.getIds(), "ids不能为空");
        this.podAreaAlarmEventService.handle(requestDTO.getIds(), requestDTO.getHandleMsg());
        return ResultBean.defaultSuccessResult();
    }


    /**
     * 区域报警列表
     */
    @ApiOperation("区域报警列表")
    @RequestMapping("getPage")
    public ResultBean listAreaAlarm(PodAreaAlarmEventListRequestParamDTO requestDTO) {
        // No @Valid here, so the bound query parameters reach the service unchecked. The
        // PageData's data and length are the two values ResultBean.pageData takes.
        PageData<PodAreaAlarmEventVO> pageData = podAreaAlarmEventService.listAreaAlarm(requestDTO);
        return ResultBean.pageData(pageData.getData(), pageData.getLength());
    }

    @GetMapping("/list-all-alarm")
    public CommonResult listAllAlarm(@Valid PodAreaAlarmEventListDTO reqDTO) {
        // @Valid makes Spring run bean validation on the bound DTO before this line. This endpoint
        // and listAI share the DTO type and differ only in which service query runs.
        final PageResult<PodAreaAlarmEventVO> pageResult = podAreaAlarmEventService.listAllAlarm(reqDTO);
        return CommonResult.success(pageResult);
    }

    @GetMapping("/list-ai")
    public CommonResult listAI(@Valid PodAreaAlarmEventListDTO reqDTO) {
        final PageResult<PodAreaAlarmEventVO> pageResult = podAreaAlarmEventService.listAIAlarm(reqDTO);
        return CommonResult.success(pageResult);
    }

    @GetMapping("/get-ai")
    public CommonResult getAI(PodAreaAlarmEventListDTO reqDTO) {
        // Unlike the list endpoints, this DTO is not validated, so this assertion is the only
        // guard. A missing id raises IllegalArgumentException.
        Assert.notNull(reqDTO.getId(), "id不能是空");
        final PodAreaAlarmEventVO vo = podAreaAlarmEventService.getAI(reqDTO);
        return CommonResult.success(vo);
    }

    /**
     * 批量删除
     */
    @RequestMapping("batchDelete")
    @ResponseBody
    public ResultBean delete(@RequestBody String json) {
        // The body must be a JSON array of numbers, e.g. [4,9], which becomes the list of ids
        // handed to the service.
        List<Long> ids = JsonUtil.fromListJson(json, Long.class);
        this.podAreaAlarmEventService.delete(ids);
        return ResultBean.defaultSuccessResult();
    }

    @RequestMapping("export")
    @ResponseBody
    public void export(@RequestBody String json, HttpServletResponse response) {
        // Here the filter fields come from a JSON body, while exportGet builds the same DTO from
        // query parameters. Both then produce the same workbook and headers.
        PodAlarmEventExportParamDTO requestDTO = JsonUtil.fromJson(json, PodAlarmEventExportParamDTO.class);
        ServletOutputStream out = null;
        try {
            Workbook workbook = podAreaAlarmEventService.generateExcel(requestDTO);
            String excelName = "区域人员报警";
            // Percent-encodes the Chinese file name as UTF-8 so it can sit in the
            // content-disposition header. The .xls suffix is appended after encoding.
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            // Headers must all be set before the workbook is written, because writing to the
            // output stream can commit the response.
            out = response.getOutputStream();
            workbook.write(out);
            out.flush();
            out.close();

        } catch (IOException e) {
            // The IOException is logged and not rethrown, so the method returns normally and the
            // response carries whatever was written before the failure.
            log.error("pod export area alarm list error", e);
        } finally {
            // Closes the stream again to cover paths where the write failed before the explicit
            // close. Errors from this close are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @RequestMapping("exportGet")
    @ResponseBody
    public void exportGet(HttpServletRequest request, HttpServletResponse response) {

        // Every filter starts unset and is filled only from parameters that are present, so an
        // absent parameter leaves that filter unset for generateExcel.
        PodAlarmEventExportParamDTO requestDTO = new PodAlarmEventExportParamDTO();
        // idList arrives as a bracketed, comma-separated string such as [12,15], which
        // splitStringToList parses.
        String idListStr = getPara(request, "idList");
        if(StringUtil.notEmpty(idListStr)) {
            List<Long> idList = splitStringToList(idListStr);
            if (idList.size() == 0) {
                ResultBean.fail(700013, "idList格式错误");
                return;
            }
            requestDTO.setIdList(idList);
        }
        String keyword = getPara(request, "keyword");
        requestDTO.setKeyword(keyword);
        // Numeric filters are parsed only when non-empty. A non-numeric value makes Long.valueOf
        // or Integer.valueOf throw NumberFormatException out of the handler.
        if(StringUtil.notEmpty(getPara(request, "areaDbId"))) {
            Long areaDbId = Long.valueOf(getPara(request, "areaDbId"));
            requestDTO.setAreaDbId(areaDbId);
        }

        if(StringUtil.notEmpty(getPara(request, "alarmType"))){
            Integer alarmType = Integer.valueOf(getPara(request, "alarmType"));
            requestDTO.setAlarmType(alarmType);
        }
        if (StringUtil.notEmpty(getPara(request, "status"))) {
            Integer status = Integer.valueOf(getPara(request, "status"));
            requestDTO.setStatus(status);
        }
        // Unlike the numeric filters, keyword, startTime and endTime are copied without an
        // emptiness check or conversion.
        String startTime = getPara(request, "startTime");
        requestDTO.setStartTime(startTime);
        String endTime = getPara(request, "endTime");
        requestDTO.setEndTime(endTime);

        if (StringUtil.notEmpty(getPara(request, "id"))) {
            Long id = Long.valueOf(getPara(request, "id"));
            requestDTO.setId(id);
        }

        String typeName = getPara(request, "typeName");
        if(StringUtil.notEmpty(typeName)){
            requestDTO.setTypeName(typeName);
        }


        // From here on, workbook generation and streaming match export.
        ServletOutputStream out = null;
        try {
            Workbook workbook = podAreaAlarmEventService.generateExcel(requestDTO);
            String excelName = "区域人员报警";
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            out = response.getOutputStream();
            workbook.write(out);
            out.flush();
            out.close();

        } catch (IOException e) {
            log.error("pod export area alarm list error", e);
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
     * Drops the first and last characters (the brackets) and splits the rest on commas, so "[3,7]"
     * gives [3, 7]. Elements are not trimmed, so "[3, 7]" fails on " 7" with
     * NumberFormatException. A one-character input makes substring throw.
     */
    private List<Long> splitStringToList(String json){
        json = json.substring(1, json.length()-1);
        String[] lines = json.split(",");
        List<Long> idList = new ArrayList<Long>();
        for(String line: lines){
            long id = Long.parseLong(line);
            idList.add(id);
        }
        return idList;
    }


    /*
     * 报警类型数据格式种，枚举常量的ordinal 不能变化
     */
    @RequestMapping("getAlarmTypes")
    @ResponseBody
    public ResultBean getAllAreaAlarmType() {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        List<PodAreaAlarmTypeVO> voList = Lists.newArrayList();
        // values() returns the constants in declaration order, so the first constant is sent with
        // code 0, the second with 1, and so on, each paired with its getAlarmType text.
        for(PodAreaAlarmEventTypeEnums alarmEventType : PodAreaAlarmEventTypeEnums.values()){
            voList.add(new PodAreaAlarmTypeVO(alarmEventType.ordinal(), alarmEventType.getAlarmType()));
        }
        resultBean.setData(voList);
        return resultBean;
    }

    @RequestMapping("getRealTimeAreaAlarmEvent")
    @ResponseBody
    public ResultBean getRealTimeAreaAlarmEvent(Integer alarmType) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // alarmType is optional; when the parameter is omitted it reaches the service as null.
        List<PodRealTimeAreaAlarmEventVO> realTimeAlarmEvents = podAreaAlarmEventService.getRealTimeAlarmEvent(alarmType);
        resultBean.setData(realTimeAlarmEvents);
        return resultBean;
    }


    @RequestMapping("location/get")
    @ResponseBody
    public ResultBean getLocation(Long id) {
        // This is the only detail endpoint that rejects a missing id itself, returning code -90.
        // The other detail endpoints pass a null id straight to the service.
        if (id == null){
            return ResultBean.fail(-90, "id不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodLngLatLocationVO vo = podAreaAlarmEventService.getLocation(id);
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("overNumDetail/get")
    @ResponseBody
    public ResultBean getOverNumAlarmDetail(Long id) {
        // The detail endpoints from here on share one shape: look up by event id, then wrap
        // whatever the service returns, including null, in a success result.
        PodOverNumVO vo = podAreaAlarmEventService.findOverNumDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("lackNumDetail/get")
    @ResponseBody
    public ResultBean getLackNumAlarmDetail(Long id) {
        PodLackNumVO vo = podAreaAlarmEventService.findLackNumDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("staticTimeoutDetail/get")
    @ResponseBody
    public ResultBean staticTimeoutDetail(Long id) {
        // This lookup and the over-boundary, stay-timeout and one-key lookups all return
        // PodAreaAlarmPersonDetailVO; only the service query differs.
        PodAreaAlarmPersonDetailVO vo = podAreaAlarmEventService.findStaticTimeoutDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("overBoundaryDetail/get")
    @ResponseBody
    public ResultBean overBoundaryDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = podAreaAlarmEventService.findOverBoundaryDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("stayTimeoutDetail/get")
    @ResponseBody
    public ResultBean stayTimeoutDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = podAreaAlarmEventService.findStayTimeoutDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("oneKeyDetail/get")
    @ResponseBody
    public ResultBean oneKeyDetail(Long id) {
        PodAreaAlarmPersonDetailVO vo = podAreaAlarmEventService.findOneKeyDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @RequestMapping("lowPowerDetail/get")
    @ResponseBody
    public ResultBean lowPowerDetail(Long id) {
        // Low-power detail has its own VO type, as over-number and lack-number do.
        PodLowPowerVO vo = podAreaAlarmEventService.findLowPowerDetail(id);
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(vo);
        return resultBean;
    }

    @PostMapping("getEmergencyAlarms")
    public CommonResult<PodEmergencyAlarmEventsVO> getEmergencyAlarms(@RequestBody PodEmergencyAlarmEventDTO e) {
        List<PodEmergencyAlarmEventVO> alarms = podAreaAlarmEventService.findByEmergencyId(e);
        // A null or empty list yields a success result with no data rather than a VO with zero
        // counts.
        if (alarms == null || alarms.size() == 0) {
            return CommonResult.success();
        }
        PodEmergencyAlarmEventsVO eae = new PodEmergencyAlarmEventsVO();
        eae.setEvents(alarms);
        // Counts come only from the list size. With 3 alarms, alarmCount and sosAlarmCount are
        // both 3 and stillAlarmCount is fixed at 0, so every returned event is counted as an SOS
        // alarm.
        eae.setAlarmCount((long) alarms.size());
        eae.setSosAlarmCount(eae.getAlarmCount());
        eae.setStillAlarmCount(0l);
        return CommonResult.success(eae);
    }

    @PostMapping("getEmergencyStatistic")
    public CommonResult<PodEmergencyAlarmStatisticVO> getEmergencyAlarmStatistic(@RequestBody PodEmergencyAlarmEventDTO e) {
        // Only emergencyId is taken from the body here, whereas getEmergencyAlarms passes the
        // whole DTO to the service.
        List<PodEmergencyAlarmDetailVO> alarms = podAreaAlarmEventService.getStatisticByEmergencyId(e.getEmergencyId());
        if (alarms == null || alarms.size() == 0) {
            return CommonResult.success();
        }
        PodEmergencyAlarmStatisticVO eas = new PodEmergencyAlarmStatisticVO();
        eas.setEvents(alarms);
        // Follows the same counting rule as getEmergencyAlarms: the total and the SOS count both
        // equal the list size, and the still count is 0.
        eas.setAlarmCount((long) alarms.size());
        eas.setSosAlarmCount(eas.getAlarmCount());
        eas.setStillAlarmCount(0l);
        return CommonResult.success(eas);
    }

    @PostMapping("oneKeyAlarmAndStillAlarmSnList/query")
    public CommonResult<List<String>> queryOneKeyAlarmAndStillAlarmSnList(@RequestBody PodEmergencyAlarmEventDTO e) {
        // Returns the service's list as is, with no null or empty check.
        List<String> snList = podAreaAlarmEventService.queryOneKeyAlarmAndStillAlarmSnList(e.getEmergencyId());
        return CommonResult.success(snList);
    }

}
