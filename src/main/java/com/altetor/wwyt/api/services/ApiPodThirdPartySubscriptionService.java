/*
 * Declares two ways to save a third-party data subscription: one takes the v1 view object and the
 * other takes the v2 request.
 */
package com.altetor.wwyt.api.services;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2ThirdPartySubscriptionReq;
import com.altetor.wwyt.api.vo.ApiThirdPartySubscriptionVO;

/**
 * @Description: 第三方数据订阅Service
 */

public interface ApiPodThirdPartySubscriptionService {

    /**
     * 第三方订阅实现
     * @param vo ThirdParty
     */
    void v1Save(ApiThirdPartySubscriptionVO vo);

    void v2Save(ApiV2ThirdPartySubscriptionReq req);
}
