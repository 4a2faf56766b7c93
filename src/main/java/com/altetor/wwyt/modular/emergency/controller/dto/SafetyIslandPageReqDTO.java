/*
 * Adds no fields, so safety-island paging parameters come entirely from PageParam.
 */
package com.altetor.wwyt.modular.emergency.controller.dto;

import com.altetor.wwyt.common.model.PageParam;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@Data
@ApiModel("安全岛分页查询DTO")
public class SafetyIslandPageReqDTO extends PageParam {
}
