/*
 * Serves alarm statistics. Most endpoints turn a start and end date-time string into a
 * StatisticalDto through getStatisticalDto, pass it to PodAlarmStatisticalService and return the
 * result in a ResultBean. The DTO's building id comes from Context rather than from the request.
 * everyTypeAlarmingCount, getAlarmSn and EveryTypeAlarmingCountFromAreaAlarmEvent take no
 * parameters. export writes an HSSF workbook straight to the servlet response instead of returning
 * a ResultBean.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.AlarmCountDTO;
import com.altetor.wwyt.pod.dto.AlarmTrendDTO;
import com.altetor.wwyt.pod.dto.AlarmTypeNumDto;
import com.altetor.wwyt.pod.dto.StatisticalDto;
import com.altetor.wwyt.pod.service.PodAlarmStatisticalService;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 安全监管统计控制层
 */
@RestController
@RequestMapping("/pod/alarm")
public class PodAlarmStatisticalController {

    private static final Logger log = LoggerFactory.getLogger(PodAlarmStatisticalController.class);

    @Autowired
    private PodAlarmStatisticalService service;

    @RequestMapping("/countAlarm")
    public ResultBean alarmCount(String startDateStr, String endDateStr) {
        StatisticalDto statisticalDto = getStatisticalDto(startDateStr, endDateStr);
        AlarmTrendDTO alarmTrendDTO = service.alarmTrend(statisticalDto);
        return ResultBean.success(alarmTrendDTO);
    }

    /**
     * 组装统计报警前端过滤参数
     */
    private StatisticalDto getStatisticalDto(String startDateStr, String endDateStr) {
        // Both strings must match yyyy-MM-dd HH:mm exactly, with minutes but no seconds. Any other
        // form, or a null, makes LocalDateTime.parse throw. Nothing here catches that, so the
        // request fails before the service is called.
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        LocalDateTime sdFormat = LocalDateTime.parse(startDateStr, df);
        LocalDateTime edFormat = LocalDateTime.parse(endDateStr, df);
        StatisticalDto statisticalDto = new StatisticalDto();
        statisticalDto.setStartDateStr(sdFormat);
        statisticalDto.setEndDateStr(edFormat);
        // buildId is read from Context, not from a request parameter, so every date-based query is
        // scoped to that value.
        statisticalDto.setBuildId(Context.getBuildId());
        return statisticalDto;
    }

    @RequestMapping("/countAreaAlarmNum")
    public ResultBean countAreaAlarmNum(String startDateStr, String endDateStr) {
        StatisticalDto statisticalDto = getStatisticalDto(startDateStr, endDateStr);
        Map<String, Integer> data = service.countAreaAlarmEventNum(statisticalDto);
        return ResultBean.success(data);
    }


    /*
     * 安全监管-统计-报警事件统计
     * */
    @RequestMapping("countAlarmTypeNum")
    public ResultBean countAlarmTypeNum(String startDateStr, String endDateStr) {
        StatisticalDto statisticalDto = getStatisticalDto(startDateStr, endDateStr);
        AlarmTypeNumDto alarmTypeNumDto = service.countAlarmTypeNum(statisticalDto);
        return ResultBean.success(alarmTypeNumDto);

    }

    @RequestMapping("countEmpTypeAlarmEventNum")
    public ResultBean countEmpTypeAlarmEventNum(String startDateStr, String endDateStr) {
        StatisticalDto statisticalDto = getStatisticalDto(startDateStr, endDateStr);
        AlarmTypeNumDto empTypeCount = service.searchEmpTypeCount(statisticalDto);
        return ResultBean.success(empTypeCount);
    }


    /**
     * Takes no date range and builds no StatisticalDto, and wraps the map with
     * wrapSuccessfulResult rather than success.
     */
    @RequestMapping("/everyTypeAlarmingCount")
    public ResultBean everyTypeAlarmingCount() {
        Map<String, Integer> map = service.everyTypeAlarmingCount();
        return ResultBean.wrapSuccessfulResult(map);

    }

    /**
     * Only this endpoint is limited to GET; the others use RequestMapping without a method, so
     * they accept any HTTP method.
     */
    @GetMapping("/getAlarmSn")
    public ResultBean getAlarmSn() {
        Set<String> sns = service.findAlarmSn();
        return ResultBean.success(sns);
    }

    @RequestMapping("/EveryTypeAlarmingCountFromAreaAlarmEvent")
    public ResultBean EveryTypeAlarmingCountFromAreaAlarmEvent() {
        List<AlarmCountDTO> list = service.EveryTypeAlarmingCountFromAreaAlarmEvent();
        return ResultBean.wrapSuccessfulResult(list);

    }

    /**
     * Adds the alarm type, area name and employee type filters to the date-range DTO as raw
     * strings for the service to interpret. The workbook is built before the response is touched,
     * so a service failure surfaces as an ordinary error rather than a half-written file.
     */
    @RequestMapping("/alarmCount/export")
    public void export(String startDateStr, String endDateStr, String alarmTypes, String areaNames, String empTypes, HttpServletResponse response) {
        StatisticalDto statisticalDto = getStatisticalDto(startDateStr, endDateStr);
        statisticalDto.setAlarmTypes(alarmTypes);
        statisticalDto.setAreaNames(areaNames);
        statisticalDto.setEmpTypes(empTypes);
        HSSFWorkbook wb = service.export(statisticalDto);

        try {
            String excelName = "报警统计导出";
            // URLEncoder turns the non-ASCII name into UTF-8 percent escapes so it fits in the
            // header, and the .xls suffix matches the binary format HSSFWorkbook writes.
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            ServletOutputStream out = response.getOutputStream();
            wb.write(out);
            out.flush();
            out.close();
        } catch (IOException e) {
            log.error("export alarm count error", e);
        }
    }


}
