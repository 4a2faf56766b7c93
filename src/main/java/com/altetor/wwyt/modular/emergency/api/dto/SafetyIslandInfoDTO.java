/*
 * Carries a safety island's full detail between layers, including its circle and polygon fences as
 * two separate lists. Either list may be null or empty.
 */
package com.altetor.wwyt.modular.emergency.api.dto;

import com.altetor.wwyt.modular.range.api.dto.CircleRailDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailDTO;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 安全岛详情
 */
@Data
public class SafetyIslandInfoDTO implements Serializable {

    private Long id;

    /**
     * 安全岛名称
     */
    private String name;

    /**
     * 圆形围栏
     */
    private List<CircleRailDTO> circleRailList;

    /**
     * 多边形围栏
     */
    private List<PolygonRailDTO> polygonRailList;

    private LocalDateTime createTime;

    /**
     * Creator and updater are held as strings, matching the user-name columns of SafetyIslandDO,
     * not numeric user ids.
     */
    private String createBy;

    private LocalDateTime updateTime;

    private String updateBy;
}
