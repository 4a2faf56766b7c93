/*
 * Unbinds pod location labels by serial number for the v3 API, passing each string in the
 * request's data list to PodLocationLableService.unbind in list order.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.services.servicev3.ApiV3PodLabelService;
import com.altetor.wwyt.pod.service.PodLocationLableService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class ApiV3PodLabelServiceImpl implements ApiV3PodLabelService {

    private final PodLocationLableService podLocationLableService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void untieLabel(ApiV2DataReq<String> apiV2DataReq) {
        // All unbind calls share one transaction, so an exception on any serial number rolls back
        // the earlier ones; an empty list does nothing.
        apiV2DataReq.getData().forEach(sn->podLocationLableService.unbind(sn));
    }

    @Autowired
    public ApiV3PodLabelServiceImpl(final PodLocationLableService podLocationLableService) {
        this.podLocationLableService = podLocationLableService;
    }
}
