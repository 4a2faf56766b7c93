/*
 * Response pair of a configuration code and its value, both as text. The all-args constructor
 * takes code first, then value.
 */
package com.altetor.wwyt.modular.sys.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 参数配置：编码和值
 */
@ApiModel("参数配置响应实体")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SysConfigGetResDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("配置编码")
    private String code;

    @ApiModelProperty("配置值")
    private String value;
}
