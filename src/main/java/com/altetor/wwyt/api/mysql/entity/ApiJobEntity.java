/*
 * MyBatis-Plus mapping of a job row in wwyt_bp_job. The database generates ID on insert, while the
 * v3 API addresses a job by UNIQUE_ID. The create and update audit columns are flagged for
 * automatic fill by MyBatis-Plus's fill handler.
 */
package com.altetor.wwyt.api.mysql.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 岗位(对接 v3 接口), 与 BpJob 同一张表 wwyt_bp_job; deleted 对应 DELETE_FLAG, "0" 为未删除
 */
@Data
@TableName("wwyt_bp_job")
public class ApiJobEntity implements Serializable {

    private static final long serialVersionUID = -8001476153301455624L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment, and MyBatis-Plus writes the
     * generated value back into this field after insert.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    /**
     * 第三方唯一标识
     */
    @TableField(value = "UNIQUE_ID")
    private Long uniqueId;

    @TableField(value = "NAME")
    private String name;

    @TableField(value = "DESCRIPTION")
    private String description;

    @TableField(value = "ICON_ID")
    private Long iconId;

    /**
     * 报警模板ID
     */
    @TableField(value = "PERSON_TEMPLATE_ID")
    private Long personTemplateId;

    @TableField(value = "STAFF_COUNT")
    private Integer staffCount;

    @TableField(value = "TENENT_ID")
    private Long tenentId;

    @TableField(value = "ORG_CODE")
    private String orgCode;

    /**
     * There is no logical-delete annotation, so MyBatis-Plus does not add the DELETE_FLAG
     * condition to queries; any query that must skip deleted rows adds it itself.
     */
    @TableField(value = "DELETE_FLAG")
    private String deleted;

    @TableField(value = "CREATE_BY", fill = FieldFill.INSERT)
    private Long createBy;

    @TableField(value = "CREATE_TIME", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(value = "UPDATE_BY", fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;

    @TableField(value = "UPDATE_TIME", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;
}
