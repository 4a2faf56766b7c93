/*
 * Response body for one safety island's detail, with its circle and polygon fences. Times are
 * formatted yyyy-MM-dd HH:mm:ss for JSON.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.altetor.wwyt.modular.range.api.dto.CircleRailDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailDTO;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
@ApiModel("安全岛详情响应实体")
public class SafetyIslandInfoResDTO implements Serializable {

    /**
     * The id is a String here while SafetyIslandInfoDTO holds a Long, so copying between the two
     * needs an explicit conversion.
     */
    @ApiModelProperty("安全岛id")
    private String id;

    @ApiModelProperty("安全岛名称")
    private String name;

    @ApiModelProperty("圆形围栏列表")
    private List<CircleRailDTO> circleRailList;

    @ApiModelProperty("多边形围栏列表")
    private List<PolygonRailDTO> polygonRailList;

    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;

    /**
     * Holds the creator's user name, as stored on SafetyIslandDO.
     */
    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateTime;

    @ApiModelProperty("更新人")
    private String updateBy;
}
