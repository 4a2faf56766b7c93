/*
 * Maps a vehicle accessory kit through MyBatis-Plus instead of JPA, so the JPA listeners used by
 * the other entities do not apply here. The four fill-annotated fields are set by a MyBatis-Plus
 * MetaObjectHandler, if one is registered.
 */
package com.altetor.wwyt.pod.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 车辆配件套件: a vehicle positioning label (SN) and its speed-measuring beacon
 */
@Data
@TableName("wwyt_pod_vehicle_tool_kit")
public class PodVehicleToolKit {

    /**
     * With ASSIGN_ID, MyBatis-Plus generates an id before insert when this field is null, and
     * stores it here as a string.
     */
    @TableId(value = "ID", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 套件编号
     */
    @NotBlank(message = "套件编号不能为空")
    @TableField("ORDER_ID")
    private String orderId;

    /**
     * 车辆定位SN
     */
    @TableField("VEHICLE_SN")
    private String vehicleSn;

    /**
     * 车辆测速Beacon (12 hex characters)
     */
    @TableField("VEHICLE_BEACON")
    private String vehicleBeacon;

    @TableField(value = "ORG_CODE", fill = FieldFill.INSERT)
    private String orgCode;

    /**
     * 租户id; the column keeps the spelling TENENT_ID
     */
    @TableField(value = "TENENT_ID", fill = FieldFill.INSERT)
    private Long tenantId;

    @TableField(value = "CREATE_TIME", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * INSERT_UPDATE requests a fill on both insert and update, unlike the insert-only fields
     * above.
     */
    @TableField(value = "UPDATE_TIME", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;
}
