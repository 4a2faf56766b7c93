/*
 * Request body carrying the big-screen icon height.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 大屏图标高度
 */
@Data
public class PodIconHeightRequestParam {
    /**
     * When validation runs, the value must be non-null and lie between 0 and 10000 inclusive.
     */
    @NotNull(message = "height不能为空")
    @Min(0)
    @Max(10000)
    private Double height;
}
