/*
 * Binds a role id to the selected area ids for role area authorization. Both ids must be non-null
 * when validated.
 */
package com.altetor.wwyt.pod.controller.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class PodRoleAreaAuthParam {

    //勾选的树形结构子节点id
    private String areaNodeIds;

    @NotNull(message = "角色ID不能为空")
    @ApiModelProperty(name = "roleId", value = "roleId", required = true)
    private Long roleId;

    @NotNull(message = "所选区域不能为空")
    @ApiModelProperty(name = "openAreaIds", value = "openAreaIds", required = true)
    private String openAreaIds;

}
