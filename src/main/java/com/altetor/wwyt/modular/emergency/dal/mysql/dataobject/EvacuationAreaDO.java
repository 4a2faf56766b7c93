/*
 * MyBatis-Plus entity mapping an evacuation area to an emergency order and area in
 * wwyt_pod_emergency_evacuation_area, with explicit column names and JDBC types.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.JdbcType;

/**
 * 疏散区域映射表
 */
@Data
@TableName(value = "wwyt_pod_emergency_evacuation_area")
public class EvacuationAreaDO {

    /**
     * INPUT means MyBatis-Plus generates nothing here, so callers must set id before inserting.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    private Long id;

    @TableField(value = "NAME", jdbcType = JdbcType.VARCHAR)
    private String name;

    @TableField(value = "BUILD_ID", jdbcType = JdbcType.VARCHAR)
    private String buildId;

    /**
     * Marked for MyBatis-Plus insert-time auto-fill rather than being set by callers.
     */
    @TableField(value = "ORG_CODE", jdbcType = JdbcType.VARCHAR, fill = FieldFill.INSERT)
    private String orgCode;

    /**
     * Also insert-filled; the column name TENENT_ID must match the table as written.
     */
    @TableField(value = "TENENT_ID", jdbcType = JdbcType.BIGINT, fill = FieldFill.INSERT)
    private Long tenentId;

    @TableField(value = "EMERGENCY_TYPE", jdbcType = JdbcType.INTEGER)
    private Integer emergencyType;

    @TableField(value = "EMERGENCY_ID", jdbcType = JdbcType.BIGINT)
    private Long emergencyId;

    @TableField(value = "AREA_ID", jdbcType = JdbcType.BIGINT)
    private Long areaId;

    /**
     * Logical delete: MyBatis-Plus deletes update this flag instead of removing the row, and its
     * queries skip flagged rows.
     */
    @TableLogic
    @TableField(value = "DELETED", jdbcType = JdbcType.INTEGER, fill = FieldFill.INSERT)
    private Integer deleted;
}
