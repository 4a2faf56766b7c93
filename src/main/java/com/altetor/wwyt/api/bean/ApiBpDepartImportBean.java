/*
 * One row of a department import, checked by Bean Validation: both names must be non-blank and
 * both unique ids non-null, while remark and chief id are optional. Lombok generates the
 * accessors, and the Swagger notes describe each field.
 */
package com.altetor.wwyt.api.bean;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ApiBpDepartImportBean {
    @ApiModelProperty( "部门名称")
    @NotBlank(message = "部门名称不能为空")
    private String departName;
    @ApiModelProperty( "部门 UNIQUEID")
    @NotNull(message = "部门uniqueId 不能为空")
    private Long uniqueId;
    @ApiModelProperty( "上级部门名称")
    @NotBlank(message = "上级部门名称不能为空")
    private String parentName;
    @ApiModelProperty( "父部门 UNIQUEID")
    @NotNull(message = "父部门uniqueId 不能为空")
    private Long parentUniqueId;
    @ApiModelProperty( "备注")
    private String remark;
    @ApiModelProperty( "部门负责人UUid")
    private Long chiefUniqueId;
}
