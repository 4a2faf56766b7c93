/*
 * Routes a bulk alarm-handling request by a type string to the area, job or vehicle alarm event
 * service, passing the message through unchanged.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.service.PodAlarmHandleService;
import com.altetor.wwyt.pod.service.PodAreaAlarmEventService;
import com.altetor.wwyt.pod.service.PodJobAlarmEventService;
import com.altetor.wwyt.pod.service.PodVehicleAlarmEventService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 报警处理类
 */
@Service
public class PodAlarmHandleServiceImpl implements PodAlarmHandleService {
    private static final Logger log = LoggerFactory.getLogger(PodAlarmHandleServiceImpl.class);

    @Autowired
    private PodAreaAlarmEventService podAreaAlarmEventService;

    @Autowired
    private PodJobAlarmEventService podJobAlarmEventService;

    @Autowired
    private PodVehicleAlarmEventService podVehicleAlarmEventService;

    /**
     * Type values accepted by handleAll; matching is exact and case-sensitive.
     */
    private static final String HANDLE_ALL  = "all";

    private static final String HANDLE_AREA = "area";

    private static final String HANDLE_JOB = "job";

    private static final String HANDLE_VEHICLE = "vehicle";


    /**
     * For "all", calls area handling, area AI handling, job handling and vehicle handling in that
     * order. A null or unrecognised type does nothing. REQUIRED propagation joins a caller's
     * transaction or starts one, and rollbackFor Exception marks it for rollback on any exception,
     * checked or not.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void handleAll(String type, String msg) {
        if (HANDLE_AREA.equals(type)) {
            podAreaAlarmEventService.handleAll(msg);
        } else if (HANDLE_JOB.equals(type)) {
            podJobAlarmEventService.handleAll(msg);
        } else if (HANDLE_VEHICLE.equals(type)) {
            podVehicleAlarmEventService.handleAll(msg);
        } else if (HANDLE_ALL.equals(type)) {
            podAreaAlarmEventService.handleAll(msg);
            //AI报警
            podAreaAlarmEventService.handleAiAll(msg);
            podJobAlarmEventService.handleAll(msg);
            podVehicleAlarmEventService.handleAll(msg);
        }
    }
}
