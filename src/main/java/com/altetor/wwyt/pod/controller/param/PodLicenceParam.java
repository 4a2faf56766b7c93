/*
 * Request body naming the building to bind the licence to; buildId must be non-empty.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * licence 绑定建筑参数
 */
@Data
public class PodLicenceParam {
    @NotEmpty(message = "建筑id不能为空")
    private String buildId;
}
