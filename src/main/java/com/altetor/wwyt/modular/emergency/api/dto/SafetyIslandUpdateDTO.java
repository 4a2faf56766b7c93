/*
 * Carries the fields needed to change a safety island: the new name and fence lists, plus the
 * tenant, org code and user name to stamp on the change.
 */
package com.altetor.wwyt.modular.emergency.api.dto;

import com.altetor.wwyt.modular.range.api.dto.CircleRailUpdateDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailUpdateDTO;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 修改安全岛参数
 */
@Data
public class SafetyIslandUpdateDTO implements Serializable {

    @NotNull
    private Long id;

    /**
     * 安全岛名称
     */
    @NotEmpty
    private String name;

    /**
     * 圆形围栏
     */
    private List<CircleRailUpdateDTO> circleRailList;

    /**
     * 多边形围栏
     */
    private List<PolygonRailUpdateDTO> polygonRailList;

    /**
     * 租户id
     */
    private Long tenantId;
    /**
     * 组织code
     */
    private String orgCode;
    /**
     * 更新用户
     */
    private String updateBy;
}
