/*
 * MyBatis-Plus mapping of the same contractor unit table, so a row written through JPA can be read
 * through a MyBatis-Plus mapper and the reverse. No field has a fill setting, so inserts and
 * updates through a mapper write the audit columns exactly as the caller set them.
 */
package com.altetor.wwyt.core.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 承包商单位, MyBatis-Plus 视图; the same table wwyt_base_contractor_unit as the JPA entity
 * BaseContractorUnit.
 */
@Data
@TableName("wwyt_base_contractor_unit")
public class BaseContractorUnitEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField("NAME")
    private String name;

    @TableField("NUMBER")
    private Long number;

    @TableField("CONTRACTOR_TYPE_ID")
    private Long contractorTypeId;

    /**
     * Java code uses tenantId here but tenentId on the JPA entity, both for the column TENENT_ID.
     */
    @TableField("TENENT_ID")
    private Long tenantId;

    @TableField("ORG_CODE")
    private String orgCode;

    @TableField("CREATE_BY")
    private Long createBy;

    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("UPDATE_BY")
    private Long updateBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;
}
