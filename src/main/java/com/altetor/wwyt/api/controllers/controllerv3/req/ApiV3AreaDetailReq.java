/*
 * Request body describing one area: building, unique id, name, floor, indoor/outdoor flag and
 * coordinate points; validation only requires a non-blank buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.pod.util.LngLatCoord;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class ApiV3AreaDetailReq {
    @NotBlank(message = "buildId不能是空")
    private String buildId;
    private Long uniqueId;
    //围栏 名
    private String areaName;
    //楼层号
    private String floorNo;
    //室内室外
    private String inOrOutSide;
    private List<LngLatCoord> pointsList;
}
