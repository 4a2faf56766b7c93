/*
 * MyBatis-Plus mapping of the contractor filing table, covering only part of its columns. It omits
 * PROJECT_LEVEL, PROJECT_PRINCIPAL_ID, BELONGING_PROJECT_ID, ASSIGN_PERSONNEL_ID,
 * ASSIGN_PERSONNEL_NAME and DEPART_ID, so writes made through this class never set those columns.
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
 * 承包商备案, MyBatis-Plus 视图; the same table wwyt_base_contractor_recording as the JPA entity
 * BaseContractorRecording.
 */
@Data
@TableName("wwyt_base_contractor_recording")
public class BaseContractorRecordingEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * AUTO relies on the table's auto-increment, the same source the JPA entity's IDENTITY uses.
     * MyBatis-Plus writes the generated key back into id after an insert.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField("UNIQUE_ID")
    private Long uniqueId;

    @TableField("CONTRACTOR_NAME_ID")
    private Long contractorNameId;

    @TableField("CONTRACTOR_NAME")
    private String contractorName;

    @TableField("CONTRACTOR_TYPE_ID")
    private Long contractorTypeId;

    @TableField("CONTRACTOR_TYPE")
    private String contractorType;

    @TableField("PRINCIPAL_NAME")
    private String principalName;

    @TableField("PHONE")
    private String phone;

    @TableField("PROJECT_NAME")
    private String projectName;

    @TableField("CYCLE")
    private String cycle;

    @TableField("BEGIN_TIME")
    private Long beginTime;

    @TableField("END_TIME")
    private Long endTime;

    @TableField("CONSTRUCTION_PEOPLE_NUM")
    private Long constructionPeopleNum;

    @TableField("STATUS")
    private Long status;

    /**
     * The property is named tenantId while the JPA entity uses tenentId. The column is the same,
     * but copying properties by name between the two classes skips it.
     */
    @TableField("TENENT_ID")
    private Long tenantId;

    @TableField("ORG_CODE")
    private String orgCode;

    /**
     * No fill strategy is declared, so the audit columns stay null unless callers set them.
     */
    @TableField("CREATE_BY")
    private Long createBy;

    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("UPDATE_BY")
    private Long updateBy;

    @TableField("UPDATE_TIME")
    private Date updateTime;
}
