/*
 * Describes one camera for a response: its id, name, area name and live-stream preview address,
 * built with the Lombok builder or either constructor.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("摄像头DTO")
public class VideoDTO implements Serializable {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("摄像头名称")
    private String name;

    @ApiModelProperty("区域名称")
    private String areaName;

    /**
     * Held as a plain string, and nothing here checks its format.
     */
    @ApiModelProperty("实时视频流地址预览")
    private String realTimeSite;
}
