/*
 * Request body for editing a tagging. Only id is validated: @NotEmpty rejects a null or empty
 * string when the body is checked with @Valid or @Validated. A null iconId, name or remark passes
 * validation.
 */
package com.altetor.wwyt.modular.map.controller.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@ApiModel("标注修改请求实体")
@Data
public class MapTaggingUpdateReqDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "标注id", required = true)
    @NotEmpty
    private String id;

    @ApiModelProperty("图标id")
    private Long iconId;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("备注")
    private String remark;
}
