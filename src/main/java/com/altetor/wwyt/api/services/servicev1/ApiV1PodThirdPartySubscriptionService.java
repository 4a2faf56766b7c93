/*
 * Declares a single save operation for a v1 third-party subscription request.
 */
package com.altetor.wwyt.api.services.servicev1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1ThirdPartySubscriptionReq;

public interface ApiV1PodThirdPartySubscriptionService {

    /**
     * 接口保存
     */
    void save(ApiV1ThirdPartySubscriptionReq apiV1ThirdPartySubscriptionReq);


}
