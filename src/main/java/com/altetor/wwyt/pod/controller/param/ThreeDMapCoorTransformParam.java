/*
 * Request parameters for two reference points, each given as left and top offsets plus longitude
 * and latitude. Every field is required and non-negative under bean validation, and Lombok @Data
 * generates the accessors.
 */
package com.altetor.wwyt.pod.controller.param;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ThreeDMapCoorTransformParam {



    @Min(0)
    @NotNull
    private Double pointOneToTheLeft;


    @Min(0)
    @NotNull
    private Double pointOneToTheTop;

    @Min(0)
    @NotNull
    private Double pointOneLng;

    @Min(0)
    @NotNull
    private Double pointOneLat;

    @Min(0)
    @NotNull
    private Double pointTowToTheLeft;

    @Min(0)
    @NotNull
    private Double pointTowToTheTop;


    @Min(0)
    @NotNull
    private Double pointTowLng;

    @Min(0)
    @NotNull
    private Double pointTowLat;
}
