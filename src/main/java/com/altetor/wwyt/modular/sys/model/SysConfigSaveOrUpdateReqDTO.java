/*
 * Request to store a configuration value by code. code has no validation annotation; required =
 * true only marks it in the API docs. tenantId and orgCode are hidden from the generated docs.
 */
package com.altetor.wwyt.modular.sys.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 保存（新增或修改）一个参数配置
 */
@ApiModel("参数配置保存请求实体")
@Data
public class SysConfigSaveOrUpdateReqDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "配置编码，见 SysConfigCodeEnum", required = true)
    private String code;

    @ApiModelProperty("配置值")
    private String value;

    @ApiModelProperty(hidden = true)
    private Long tenantId;

    @ApiModelProperty(hidden = true)
    private String orgCode;
}
