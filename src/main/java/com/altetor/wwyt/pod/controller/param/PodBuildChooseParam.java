/*
 * Request body that picks a building; buildId must be non-empty when validated.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 选择建筑
 */
@Data
public class PodBuildChooseParam {
    @NotEmpty(message = "建筑id不能为空")
    private String buildId;
}
