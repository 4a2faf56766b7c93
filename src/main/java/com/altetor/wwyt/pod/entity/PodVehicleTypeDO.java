/*
 * Maps the wwyt_pod_vehicle_type table for MyBatis-Plus, with one field per column and Lombok
 * generating the accessors, equals and hashCode. PodVehicleTypeEntity maps the same columns with
 * different field names (icon against iconId, tenentId against tenantId), so a column change must
 * be made in both classes.
 */
package com.altetor.wwyt.pod.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 车辆类型 (MyBatis-Plus view of wwyt_pod_vehicle_type, the table of PodVehicleTypeEntity)
 */
@Data
@TableName("wwyt_pod_vehicle_type")
public class PodVehicleTypeDO {

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, so id is left empty on a new
     * object and filled from the generated key after insert.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField("NAME")
    private String name;

    /**
     * 图标id
     */
    @TableField("ICON")
    private Integer iconId;

    @TableField("BUILD_ID")
    private String buildId;

    @TableField("ORG_CODE")
    private String orgCode;

    /**
     * 租户id; the column keeps the spelling TENENT_ID
     */
    @TableField("TENENT_ID")
    private Long tenantId;

    @TableField("CONTAIN_VEHICLE_AMOUNT")
    private Integer containVehicleAmount;

    @TableField("WHEEL_DIAMETER_INT")
    private Double wheelDiameterInt;

    @TableField("CREATE_TIME")
    private LocalDateTime createTime;

    @TableField("UPDATE_TIME")
    private LocalDateTime updateTime;
}
