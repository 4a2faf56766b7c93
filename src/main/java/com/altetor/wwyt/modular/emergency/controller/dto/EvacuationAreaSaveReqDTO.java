/*
 * Request body for adding an evacuation area, whose constraints Bean Validation enforces when the
 * body is validated. Every field is required, the name may have at most 20 characters and the
 * still-alarm time cannot be negative.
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
 * 疏散区域请求添加实体
 */
@Data
@ApiModel(value="疏散区域请求添加实体")
public class EvacuationAreaSaveReqDTO implements Serializable {

    private static final long serialVersionUID = -4603100339842279221L;

    @ApiModelProperty("应急类型（演练：1、救援：2）")
    @NotNull(message = "应急类型不能是空")
    private Integer emergencyType;

    @ApiModelProperty("应急ID")
    @NotNull(message = "应急ID不能是空")
    private Long emergencyId;

    @ApiModelProperty("区域名字")
    @NotBlank(message = "区域名字不能为空")
    @Length(min = 0, max = 20, message = "输入长度不能超过20")
    private String areaName;

    @ApiModelProperty("围栏的json")
    @NotBlank(message = "围栏不能为空")
    private String railFieldsJson;

    @ApiModelProperty("是否开启报警 0关闭/1开启   下面是否开启字段也是同理")
    @NotNull(message = "是否开启报警不能是空")
    private Byte checkAlarm;

    @ApiModelProperty("是否开启静止报警, 开启1,关闭0")
    @NotNull(message = "是否开启静止报警不能是空")
    private Byte checkStill;

    @ApiModelProperty("静止报警时间")
    @NotNull(message = "静止报警时间不能是空")
    @Min(value = 0, message = "最短报警时间是0分钟")
    private Integer stillTime;

    /**
     * Reads as two bit flags, bit 0 for people and bit 1 for vehicles, so 3 (binary 11) covers
     * both.
     */
    @ApiModelProperty("检查类型,1(01)-人,2(10)-车,3(11)-人车,可拓展")
    @NotNull(message = "适配报警人员类型不能是空")
    private Byte checkType;
}
