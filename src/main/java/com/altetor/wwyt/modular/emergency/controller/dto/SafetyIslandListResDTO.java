/*
 * Response body for one row of the safety island list: id, name and audit info, with no fence
 * data.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@ApiModel("安全岛列表响应实体")
public class SafetyIslandListResDTO implements Serializable {

    /**
     * The id is sent as a String, unlike the Long in SafetyIslandListItemDTO, so mapping between
     * them needs a conversion.
     */
    @ApiModelProperty("安全岛id")
    private String id;

    @ApiModelProperty("安全岛名称")
    private String name;

    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateTime;

    @ApiModelProperty("更新人")
    private String updateBy;
}
