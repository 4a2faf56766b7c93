package com.altetor.wwyt.modular.emergency.api.dto;

import com.altetor.wwyt.modular.range.api.dto.CircleRailAddDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailAddDTO;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 新增安全岛参数
 *
 */
@Data
public class SafetyIslandAddDTO  implements Serializable {

    /**
     * 安全岛名称
     */
    @NotEmpty
    private String name;

    /**
     * 圆形围栏
     */
    private List<CircleRailAddDTO> circleRailList;

    /**
     * 多边形围栏
     */
    private List<PolygonRailAddDTO> polygonRailList;

    /**
     * 建筑id
     */
    @NotEmpty
    private String buildId;
    /**
     * 租户id
     */
    @NotNull
    private Long tenantId;
    /**
     * 组织code
     */
    @NotEmpty
    private String orgCode;
    /**
     * 创建用户
     */
    @NotEmpty
    private String createBy;
}
