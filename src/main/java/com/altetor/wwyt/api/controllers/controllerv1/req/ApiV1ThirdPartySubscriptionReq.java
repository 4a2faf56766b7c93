/*
 * v1 subscription request adding a type and a push target URL to the inherited buildId; unlike the
 * v2 request neither field carries a constraint.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 第三方订阅报警推送
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV1ThirdPartySubscriptionReq extends ApiV1BuildIdReq implements Serializable {

    private static final long serialVersionUID = -5017650306212853618L;

    /**
     * 订阅类型
     */
    private String type;

    /**
     * 第三方接收推送的地址
     */
    private String requestServerUrl;
}
