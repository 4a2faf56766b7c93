/*
 * Offers one paged search over system logs. The request parameter is validated, copied field by
 * field into a PodSystemLogDto and passed to PodSystemLogsService, and the page the service
 * returns is sent back as a success result.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.controller.param.PodSystemLogParam;
import com.altetor.wwyt.pod.dto.PodSystemLogDto;
import com.altetor.wwyt.pod.service.PodSystemLogsService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodSysLogsVO;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description:系统日志
 */
@RestController
@RequestMapping("/pod")
public class PodSystemLogController {

    private final PodSystemLogsService podSysLogs;

    @PostMapping("/find-logs")
    public ResultBean findLogs(@RequestBody @Valid PodSystemLogParam logParam){
        // Only the type, name, page number and page size are copied; any other fields of the
        // parameter never reach the service.
        PodSystemLogDto podLog = new PodSystemLogDto();
        podLog.setType(logParam.getType());
        podLog.setName(logParam.getName());
        podLog.setPageNumber(logParam.getPageNumber());
        podLog.setPageSize(logParam.getPageSize());
        PageData<PodSysLogsVO> listPod = podSysLogs.findLogs(podLog);
        return ResultBean.success(listPod);
    }


    /**
     * Constructor injection sets the final service field.
     */
    @Autowired
    public PodSystemLogController(final PodSystemLogsService podSysLogs) {
        this.podSysLogs = podSysLogs;
    }
}
