/*
 * Declares a single paged query that returns PodPersonTemplate records selected by the fields of
 * an ApiV3AlarmTemplateReq.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AlarmTemplateReq;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;

import javax.validation.Valid;

import org.springframework.data.domain.Page;

public interface ApiV3AlarmTemplateService {

    Page<PodPersonTemplate> page(@Valid ApiV3AlarmTemplateReq req);

}
