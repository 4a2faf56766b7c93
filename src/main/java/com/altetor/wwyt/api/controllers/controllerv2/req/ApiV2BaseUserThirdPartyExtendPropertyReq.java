/*
 * v2 request attaching a list of arbitrary third-party objects to the person whose ID is required,
 * within the inherited buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 第三方人员扩展属性: thirdParty 以 JSON 保存到人员的扩展字段
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2BaseUserThirdPartyExtendPropertyReq extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = 5497386232812101455L;

    /**
     * 人员ID
     */
    @NotNull(message = "人员ID不能是空")
    private Long id;

    /**
     * Carries no constraint, so it may be null or empty.
     */
    private List<Object> thirdParty;
}
