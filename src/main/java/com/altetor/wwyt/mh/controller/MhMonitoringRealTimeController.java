/*
 * Serves a paged list of real-time monitoring entries under /mh/monitoring-real-time, filtered by
 * name, point code and monitoring type. The raw page and size query parameters become a
 * QPageRequest, and the service's page is returned as its content plus the total count.
 */
package com.altetor.wwyt.mh.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.mh.bean.MhMonitoringRealTimeListBean;
import com.altetor.wwyt.mh.service.MhMonitoringRealTimeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mh/monitoring-real-time")
public class MhMonitoringRealTimeController {

    @Autowired
    private MhMonitoringRealTimeService mhMonitoringRealTimeService;

    @GetMapping("/list")
    public ResultBean list(
            Integer page,
            Integer size,
            String name,
            String pointCode,
            Long monitoringTypeId) {
        // Both page and size are required, because they unbox to int for QPageRequest.of; page
        // counts from 0.
        final Page<MhMonitoringRealTimeListBean> list = mhMonitoringRealTimeService.list(QPageRequest.of(page, size), name, pointCode, monitoringTypeId);
        return ResultBean.pageData(list.getContent(), list.getTotalElements());
    }
}
