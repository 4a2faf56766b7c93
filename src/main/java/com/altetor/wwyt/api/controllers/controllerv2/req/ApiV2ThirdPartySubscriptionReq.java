/*
 * v2 subscription request; the push URL must be non-blank and buildId comes from the validated
 * base.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 第三方订阅报警推送: type 见 ApiSubscriptionType(areaAlarm / alarmEvent / jobAlarmEvent)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2ThirdPartySubscriptionReq extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = 3961526287420431957L;

    /**
     * Not validated here, so any string or null passes Bean Validation.
     */
    private String type;

    /**
     * 第三方接收推送的地址
     */
    @NotBlank(message = "推送地址不能是空")
    private String requestServerUrl;
}
