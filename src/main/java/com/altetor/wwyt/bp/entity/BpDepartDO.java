/*
 * Maps the same wwyt_bp_depart table as BpDepart for MyBatis-Plus, with Lombok's @Data generating
 * accessors and an equals, hashCode and toString that cover every field. Key generation, logical
 * deletion and the filling of audit and tenant columns come from MyBatis-Plus annotations, not JPA
 * listeners.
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
 * 部门表(组织机构树), MyBatis-Plus 视图. 与 JPA 实体 BpDepart 是同一张表 wwyt_bp_depart;
 * type 存 DepartType 的序号, deleted 对应 DELETE_FLAG ('0' 有效, '1' 已删除).
 */
@Data
@TableName("wwyt_bp_depart")
public class BpDepartDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * AUTO leaves the key to the database's auto-increment, matching IDENTITY in BpDepart.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    /** 对外接口使用的唯一id */
    @TableField("UNIQUE_ID")
    private Long uniqueId;

    @TableField("NAME")
    private String name;

    @TableField("CODE")
    private String code;

    @TableField("PARENT_ID")
    private Long parentId;

    @TableField("CHIEF_ID")
    private Long chiefId;

    /** 下一个子部门的序号 */
    @TableField("CHILD_NO")
    private Integer childNo;

    /** 部门类型, DepartType 的 id */
    @TableField("TYPE")
    private Integer type;

    @TableField("REMARK")
    private String remark;

    /**
     * The field is named tenantId but maps to the TENENT_ID column; MyBatis-Plus's field fill sets
     * it on insert only.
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

    /**
     * INSERT_UPDATE fills this on insert and on every update, unlike the create columns.
     */
    @TableField(value = "UPDATE_BY", fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;

    @TableField(value = "UPDATE_TIME", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;
}
