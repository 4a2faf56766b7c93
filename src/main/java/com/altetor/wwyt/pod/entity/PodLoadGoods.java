/*
 * MyBatis-Plus record for table wwyt_pod_load_goods: a named good with a remark, scoped by org and
 * tenant and stamped with create and update times.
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
 * 装载货物 (goods a visiting truck carries, linked through PodVisitInOut.loadGoodsId)
 */
@Data
@TableName("wwyt_pod_load_goods")
public class PodLoadGoods {

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the string key on insert when it is null, instead of a
     * database auto-increment.
     */
    @TableId(value = "ID", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 货物名称
     */
    @NotBlank(message = "货物名称不能为空")
    @TableField("LOAD_GOODS_NAME")
    private String loadGoodsName;

    /**
     * 备注
     */
    @TableField("REMARK")
    private String remark;

    /**
     * FieldFill.INSERT leaves org code, tenant id and create time to a registered
     * MetaObjectHandler at insert; without one they keep whatever the caller set.
     */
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
     * INSERT_UPDATE asks that handler to set this on both insert and update.
     */
    @TableField(value = "UPDATE_TIME", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;
}
