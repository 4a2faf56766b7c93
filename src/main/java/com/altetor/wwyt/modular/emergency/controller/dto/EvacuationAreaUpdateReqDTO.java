/*
 * Carries the fields for changing an existing evacuation area: its id, the emergency it belongs
 * to, its name, its fence as a JSON string and its still-alarm settings. The Bean Validation
 * annotations reject a missing or malformed value whenever a caller validates the object.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

/**
 * 述: 疏散区域请求修改实体
 */
@ApiModel(value="疏散区域请求修改实体")
@Data
public class EvacuationAreaUpdateReqDTO implements Serializable {

    private static final long serialVersionUID = -1249548247602662545L;

    @ApiModelProperty(value="id")
    @NotNull(message = "id不能是空")
    private Long id;

    @ApiModelProperty("应急类型（演练：1、救援：2）")
    @NotNull(message = "应急类型不能是空")
    private Integer emergencyType;

    @ApiModelProperty("应急ID")
    @NotNull(message = "应急ID不能是空")
    private Long emergencyId;

    /**
     * NotBlank rejects null, empty and whitespace-only names, so the accepted length is 1 to 20
     * characters; a 21-character name fails the Length check.
     */
    @ApiModelProperty("区域名字")
    @NotBlank(message = "区域名字不能为空")
    @Length(min = 0, max = 20, message = "输入长度不能超过20")
    private String areaName;

    @ApiModelProperty("围栏的json")
    @NotBlank(message = "围栏不能为空")
    private String railFieldsJson;

    @ApiModelProperty("是否开启静止报警, 开启1,关闭0")
    @NotNull(message = "静止报警是否开启不能是空")
    private Byte checkStill;

    /**
     * Zero minutes is accepted, while -1 fails the Min check.
     */
    @ApiModelProperty("触发静止报警时间")
    @NotNull(message = "静止报警时间不能是空")
    @Min(value = 0, message = "最短报警时间是0分钟")
    private Integer stillTime;
}
