/*
 * Maps one row of table wwyt_pod_rbscreen_area, a display area within a screen layout, using
 * MyBatis-Plus annotations, with Lombok generating accessors, equals and hashCode. The database
 * assigns the id on insert (auto increment). Rows are scoped by tenant_id and org_code, grouped by
 * screen, and ordered within a screen by screen_layout_index. area_ids stores a comma-separated id
 * list, while style and dimension_values store JSON text that is kept here without parsing. equals
 * and hashCode skip superclass fields because callSuper is false.
 */
package com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.altetor.wwyt.common.mybatis.dataobject.VersionableDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 多屏显示-模块化布局-默认布局信息表
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName(value = "wwyt_pod_rbscreen_area")
public class RbscreenAreaDO extends VersionableDO {

    /**
     * Explicit serialization id; keep it at 1 unless earlier serialized instances should stop
     * being readable.
     */
    private static final long serialVersionUID = 1L;

    /** 主键，自增 */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /** 租户id */
    @TableField(value = "tenant_id")
    private Long tenantId;

    /** 机构id */
    @TableField(value = "org_code")
    private String orgCode;

    /** 布局屏 */
    @TableField(value = "screen")
    private Integer screen;

    /** 布局方式 */
    @TableField(value = "screen_layout")
    private Integer screenLayout;

    /** 同一个布局屏下，该区域的展示顺序 */
    @TableField(value = "screen_layout_index")
    private Integer screenLayoutIndex;

    /** 标题 */
    @TableField(value = "title")
    private String title;

    /** 该区域包含的模块ID列表，多个id以逗号隔开 */
    @TableField(value = "area_ids")
    private String areaIds;

    /** 风格json */
    @TableField(value = "style")
    private String style;

    /** 是否按维度展示 */
    @TableField(value = "show_by_dimension")
    private Boolean showByDimension;

    /** 维度 */
    @TableField(value = "dimension")
    private Integer dimension;

    /** 多屏显示可展示维度值 json string */
    @TableField(value = "dimension_values")
    private String dimensionValues;

    /** 展示对象的类型 */
    @TableField(value = "object_type")
    private Integer objectType;

}
