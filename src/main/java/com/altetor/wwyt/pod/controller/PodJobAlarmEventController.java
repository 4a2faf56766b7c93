/*
 * Spring REST endpoints under pod/jobAlarmEvent list, batch-handle, batch-delete and export job
 * alarm events to Excel, and add test records. Listing first rewrites the Chinese display names of
 * job type, alarm type and alarm status in the request into ordinals through enum lookups, then
 * asks the service for one page. Export builds a similar request DTO by hand from raw request
 * parameters, asks the service for a workbook and streams it back as an .xlsx attachment. All data
 * work goes to PodJobAlarmEventService, and getPara comes from the base controller.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.request.PodJobAlarmEventListRequestParamDTO;
import com.altetor.wwyt.pod.enums.PodAlarmEventStatusEnums;
import com.altetor.wwyt.pod.enums.PodJobAlarmEventTypeEnums;
import com.altetor.wwyt.pod.enums.PodJobTypeEnum;
import com.altetor.wwyt.pod.service.PodJobAlarmEventService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodJobAlarmDTO;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 作业报警事件
 */
@RestController
@RequestMapping("pod/jobAlarmEvent")
public class PodJobAlarmEventController extends PodBaseController {

    private static final Logger log = LoggerFactory.getLogger(PodJobAlarmEventController.class);

    @Autowired
    private PodJobAlarmEventService jobAlarmEventService;

    @RequestMapping("list")
    public ResultBean list(PodJobAlarmEventListRequestParamDTO requestDTO) {
        // The DTO is changed in place before getPage, so the service sees the int fields next to
        // the original name strings.
        makePodJobAlarmEventListRequestParamDTO(requestDTO);
        PageData<PodJobAlarmDTO> pageData = jobAlarmEventService.getPage(requestDTO);
        return ResultBean.pageData(pageData.getData(), pageData.getLength());
    }

    private void makePodJobAlarmEventListRequestParamDTO(PodJobAlarmEventListRequestParamDTO dto) {
        // Each lookup turns a display name into that enum's ordinal, and the result goes into the
        // matching int field.
        dto.setJobTypeInt(PodJobTypeEnum.getOrdinalByJobTypeCnName(dto.getJobType()));
        dto.setAlarmTypeInt(PodJobAlarmEventTypeEnums.getOrdinalByJobAlarmEventTypeCnName(dto.getAlarmType()));
        dto.setAlarmStatusInt(PodAlarmEventStatusEnums.getOrdinalByAlarmEventStatusCnName(dto.getStatus()));
    }

    /**
     * 批量处理
     */
    @RequestMapping("batchHandle")
    public ResultBean batchHandle(String idListJson, String handleMsg) {
        // Assert.hasText throws IllegalArgumentException on null, empty or blank input, so this
        // endpoint reports bad input as an exception, not as a fail result like batchDelete does.
        Assert.hasText(idListJson, "idListJson不能为空");

        List<Long> idList = JsonUtil.fromListJson(idListJson, Long.class);
        // This checks only for null, so "[]" parses to an empty list and still reaches the
        // service.
        Assert.notNull(idList, "idListJson解析失败");

        jobAlarmEventService.batchHandle(idList, handleMsg);

        return ResultBean.defaultSuccessResult();
    }

    /**
     * 批量删除
     */
    @RequestMapping("batchDelete")
    @ResponseBody
    public ResultBean batchDelete(String idListJson) {
        if (StringUtil.isEmpty(idListJson)) {
            return ResultBean.fail(70001, "idListJson不能为空");
        }
        List<Long> idList = JsonUtil.fromListJson(idListJson, Long.class);
        // Both a null result and an empty list such as "[]" are rejected with code 70001.
        if (CollectionUtils.isEmpty(idList)) {
            return ResultBean.fail(70001, "idListJson解析失败");
        }

        jobAlarmEventService.batchDelete(idList);

        return ResultBean.defaultSuccessResult();
    }

    /**
     * 导出至excel
     */
    @RequestMapping("exportGet")
    @ResponseBody
    public ResultBean exportGet(HttpServletRequest request, HttpServletResponse response) {
        PodJobAlarmEventListRequestParamDTO requestDTO = new PodJobAlarmEventListRequestParamDTO();
        // idList is expected to have one wrapping character at each end, for example "[3,5]".
        String idListStr = getPara(request, "idList");
        if (StringUtil.notEmpty(idListStr)) {
            List<Long> idList = splitStringToList(idListStr);
            if (idList.size() == 0) {
                return ResultBean.fail(700013, "idList格式错误");
            }
            requestDTO.setIdList(idList);
        }
        requestDTO.setKeyword(getPara(request, "keyword"));
        requestDTO.setJobType(getPara(request, "jobType"));
        if (StringUtil.notEmpty(getPara(request, "jobStatus"))) {
            // Integer.valueOf and Long.parseLong below throw NumberFormatException on non-numeric
            // text, and this happens outside the try, so the exception leaves the method.
            Integer jobStatus = Integer.valueOf(getPara(request, "jobStatus"));
            requestDTO.setJobStatus(jobStatus);
        }

        requestDTO.setAlarmType(getPara(request, "alarmType"));
        requestDTO.setStatus(getPara(request, "alarmStatus"));

        String startTime = getPara(request, "startTime");
        requestDTO.setStartTime(startTime);
        String endTime = getPara(request, "endTime");
        requestDTO.setEndTime(endTime);

        if (StringUtil.notEmpty(getPara(request, "id"))) {
            requestDTO.setId(Long.parseLong(getPara(request, "id")));
        }

        ServletOutputStream out = null;
        try {
            // Only IOException is caught below, so any other failure while building or writing the
            // workbook leaves the method.
            Workbook workbook = jobAlarmEventService.generateExcel(requestDTO);
            String excelName = "作业报警";
            // The Chinese file name is percent-encoded as UTF-8 so that the header value stays
            // ASCII.
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");

            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xlsx");
            out = response.getOutputStream();
            // The cast on the next line needs the service to return an SXSSFWorkbook, and dispose
            // is called only after the write has finished.
            workbook.write(out);
            // 删除写表时的临时文件
            ((SXSSFWorkbook) workbook).dispose();
            out.flush();
            // The stream is closed again in finally, and any IOException from that second close is
            // ignored.
            out.close();
            return ResultBean.defaultSuccessResult();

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

        // This is reached only after an IOException in the export block.
        return ResultBean.wrapErrorResultDefault("操作失败");
    }

    private List<Long> splitStringToList(String json) {
        // The first and last characters are dropped, then the rest is split on commas: "[3,5]"
        // gives "3,5", then 3 and 5. A space after a comma makes parseLong throw.
        json = json.substring(1, json.length() - 1);
        String[] lines = json.split(",");
        List<Long> idList = new ArrayList<>();
        for (String line : lines) {
            long id = Long.parseLong(line);
            idList.add(id);
        }
        return idList;
    }

    /**
     * 添加测试数据
     */
    @RequestMapping("addTest")
    @ResponseBody
    public ResultBean addTest(long id, int num) {
        // Each iteration passes the same id, and a num of zero or less adds nothing.
        for (int i = 0; i < num; i++) {
            jobAlarmEventService.addTest(id);
        }
        return ResultBean.defaultSuccessResult();
    }
}
