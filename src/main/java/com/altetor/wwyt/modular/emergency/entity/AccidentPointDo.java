/*
 * Maps an accident point of a rehearsal plan for MyBatis-Plus. PLAN_ID links it to the plan's
 * string id. It stores both the longitude and latitude sent by the frontend and the integer model
 * coordinates x and y. Tenant, org and audit columns are marked for automatic fill on insert or
 * update.
 */
package com.altetor.wwyt.modular.emergency.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 演练计划的事故点。前端传经纬度，保存时换算出模型坐标 x/y。
 */
@Data
@TableName("wwyt_pod_emergency_accident_point")
public class AccidentPointDo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 事故点id（Snowflake，字符串）
     */
    @TableId(value = "POINT_ID", type = IdType.INPUT)
    private String pointId;

    /**
     * 演练计划id
     */
    @TableField("PLAN_ID")
    private String planId;

    /**
     * 事故点名称
     */
    @TableField("NAME")
    private String name;

    /**
     * 楼层
     */
    @TableField("FLOOR_NO")
    private String floorNo;

    /**
     * The geographic position is kept as doubles beside the integer model coordinates below, and
     * both pairs are stored.
     */
    @TableField("LNG")
    private Double lng;

    @TableField("LAT")
    private Double lat;

    @TableField("X")
    private Integer x;

    @TableField("Y")
    private Integer y;

    /**
     * These columns are marked for insert fill. They receive values only if a MetaObjectHandler
     * supplies them.
     */
    @TableField(value = "TENENT_ID", fill = FieldFill.INSERT)
    private Long tenentId;

    @TableField(value = "ORG_CODE", fill = FieldFill.INSERT)
    private String orgCode;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(value = "CREATE_TIME", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(value = "CREATE_BY", fill = FieldFill.INSERT)
    private Long createBy;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(value = "UPDATE_TIME", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    @TableField(value = "UPDATE_BY", fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;
}
