/*
 * Request parameters holding a required, non-negative minX and maxY, checked by bean validation,
 * with Lombok-generated accessors.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class TwoDMapCoorTransformParam {
    @Min(0)
    @NotNull
    private Double minX;

    @Min(0)
    @NotNull
    private Double maxY;
}
