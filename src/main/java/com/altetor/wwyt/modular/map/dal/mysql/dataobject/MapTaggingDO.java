/*
 * MyBatis-Plus mapping of wwyt_pod_map_tagging. Each row places a named point on a floor, given by
 * model x/y and by lng/lat, and links it to an icon row through iconId. The pair
 * ownerObject/ownerId together identify what the point belongs to. ownerId is a String, so owners
 * of different kinds can share the column.
 */
package com.altetor.wwyt.modular.map.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地图标注：属于某个拥有者（建筑或应急演练）的带图标的点
 */
@TableName("wwyt_pod_map_tagging")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MapTaggingDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus (ASSIGN_ID) when id is null at insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private String buildId;

    private Long tenantId;

    private String orgCode;

    /**
     * 标注类型，见 MapTaggingTypeEnum
     */
    private Integer taggingType;

    /**
     * 拥有者类型，见 MapTaggingOwnerTypeEnum
     */
    private Integer ownerObject;

    /**
     * 拥有者id
     */
    private String ownerId;

    /**
     * 图标id（MapIconDO）
     */
    private Long iconId;

    private String name;

    private String remark;

    private String floorNo;

    /**
     * 模型坐标
     */
    private Integer x;

    private Integer y;

    /**
     * 经纬度
     */
    private BigDecimal lng;

    private BigDecimal lat;

    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    /**
     * Logical delete flag: removing a row updates this column, and generated selects skip rows
     * marked deleted.
     */
    @TableLogic
    @TableField(fill = FieldFill.INSERT)
    private Integer deleted;
}
