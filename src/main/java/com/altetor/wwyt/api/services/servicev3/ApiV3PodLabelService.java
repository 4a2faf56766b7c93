/*
 * Declares untieLabel, which takes strings wrapped in an ApiV2DataReq.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;

public interface ApiV3PodLabelService {

    void untieLabel(ApiV2DataReq<String> apiV2DataReq);

}
