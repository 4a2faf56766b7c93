/*
 * Maps a safety island row for MyBatis-Plus. The island holds only a name, a building and a
 * pointer to the shared area record that stores its fence. Builder plus both constructors let
 * callers create it fluently or let MyBatis-Plus instantiate it. The timestamps and the
 * logical-delete flag are left for insert and update fill.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 安全岛。围栏存放在 rangeId 指向的公共区域（wwyt_pod_area）中。
 */
@TableName("wwyt_pod_emergency_safety_island")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SafetyIslandDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates a Long key itself when the field is null at insert,
     * so the id is known before the row is written.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 建筑id
     */
    private String buildId;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 组织code
     */
    private String orgCode;

    /**
     * 安全岛名称
     */
    private String name;

    /**
     * 公共区域id（wwyt_pod_area.ID）
     */
    private Long rangeId;

    /**
     * FieldFill only marks the field for filling. A value appears only if a MetaObjectHandler bean
     * sets it during insert.
     */
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    /**
     * 创建人（用户名）
     */
    private String createBy;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    /**
     * 更新人（用户名）
     */
    private String updateBy;

    /**
     * 逻辑删除
     */
    @TableLogic
    @TableField(fill = FieldFill.INSERT)
    private Integer deleted;
}
