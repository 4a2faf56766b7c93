/*
 * Carries one screen area's settings out to callers: which screen slot it fills, its title and
 * style, the areas it covers, an optional dimension split, and what it counts.
 */
package com.altetor.wwyt.modular.rbscreen.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode, toString and a builder; the no-argument
 * constructor lets frameworks create it before filling fields.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RbscreenAreaGetResDTO implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The objectType codes 0 to 2 in the field notes match RbScreenAreaStatObjectTypeEnum.
     */
    private Long id;

    /**
     * 租户ID
     */
    private Long tenantId;

    /**
     * 所属机构编码
     */
    private String orgCode;

    /**
     * 大屏
     */
    private Integer screen;

    /**
     * 布局
     */
    private Integer screenLayout;

    /**
     * 布局中的位置
     */
    private Integer screenLayoutIndex;

    /**
     * 标题
     */
    private String title;

    /**
     * 区域IDs
     */
    private String areaIds;

    /**
     * 样式
     */
    private String style;

    /**
     * 是否按照维度展示
     */
    private Boolean showByDimension;

    /**
     * 维度
     */
    private Integer dimension;

    /**
     * 维度值
     */
    private String dimensionValues;

    /**
     * 统计对象类型 0:人员 1:车辆 2:门禁人员
     */
    private Integer objectType;

    /**
     * 版本
     */
    private Integer version;
}
