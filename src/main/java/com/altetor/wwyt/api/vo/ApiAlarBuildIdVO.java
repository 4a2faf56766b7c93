/*
 * Base class whose single buildId text is inherited by ApiPagePropertyVO and
 * ApiThirdPartySubscriptionVO.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 携带建筑ID的参数
 */
@Data
public class ApiAlarBuildIdVO implements Serializable {

    private static final long serialVersionUID = -2573416373402104437L;

    private String buildId;
}
