/*
 * Maps the same wwyt_bp_job rows for MyBatis-Plus, without the menu-function link. Lombok @Data
 * makes equals and hashCode compare every field, unlike BpJob's id-only rule, and the property is
 * tenantId though the column is TENENT_ID.
 */
package com.altetor.wwyt.bp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 岗位名称表, MyBatis-Plus 视图. 与 JPA 实体 BpJob 是同一张表 wwyt_bp_job;
 * deleted 对应 DELETE_FLAG ('0' 有效, '1' 已删除).
 */
@Data
@TableName("wwyt_bp_job")
public class BpJobDO implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    /** 对外接口使用的唯一id */
    @TableField("UNIQUE_ID")
    private Long uniqueId;

    @TableField("NAME")
    private String name;

    @TableField("DESCRIPTION")
    private String description;

    @TableField("STAFF_COUNT")
    private Integer staffCount;

    /** 人员报警模板id */
    @TableField("PERSON_TEMPLATE_ID")
    private Long personTemplateId;

    /** 岗位图标id */
    @TableField("ICON_ID")
    private Long iconId;

    /**
     * Fields marked with fill are left to the MyBatis-Plus fill handler, on insert only or on both
     * insert and update.
     */
    @TableField(value = "TENENT_ID", fill = FieldFill.INSERT)
    private Long tenantId;

    @TableField(value = "ORG_CODE", fill = FieldFill.INSERT)
    private String orgCode;

    @TableLogic(value = "0", delval = "1")
    @TableField(value = "DELETE_FLAG", fill = FieldFill.INSERT)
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
