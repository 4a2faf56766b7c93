/*
 * Maps the role table for MyBatis-Plus, binding each field to its column through an explicit name.
 * Lombok's @Data generates the accessors, equals and hashCode over all fields.
 */
package com.altetor.wwyt.modular.base.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 角色（表 wwyt_base_role，与 JPA 实体 BaseRole 同表）
 */
@Data
@TableName("wwyt_base_role")
public class RoleDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the key to the database's auto-increment column. After an insert,
     * MyBatis-Plus writes the generated ID back into this field.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField("NAME")
    private String name;

    @TableField("TYPE")
    private String type;

    @TableField("SHOW_ORDER")
    private Integer showOrder;

    @TableField("ICON")
    private String icon;

    @TableField("REMARK")
    private String remark;

    @TableField("AUTHORITY_SCOPE")
    private String authorityScope;

    @TableField("TENENT_ID")
    private Long tenentId;

    @TableField("ORG_CODE")
    private String orgCode;

    @TableField("CREATE_BY")
    private Long createBy;

    /**
     * The timestamps use java.util.Date here, while other records in this module use
     * LocalDateTime.
     */
    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("UPDATE_BY")
    private Long updateBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;

    @TableField("DELETE_FLAG")
    private String deleteFlag;
}
