/*
 * Subscription request: the inherited buildId, an alarm type as text, and the server address that
 * alarms are pushed to.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 第三方订阅报警推送
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiThirdPartySubscriptionVO extends ApiAlarBuildIdVO implements Serializable {

    private static final long serialVersionUID = 1141950386718453283L;

    private String type;

    private String requestServerUrl;
}
