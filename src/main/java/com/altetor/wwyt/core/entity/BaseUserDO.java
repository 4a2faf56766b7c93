/*
 * MyBatis-Plus mapping of the person table, read and written through mappers rather than JPA.
 * Logical deletion is on: built-in mapper deletes become an update of the flag, and built-in
 * selects and updates add the live-flag condition. No field has a fill setting, so audit and
 * tenant values come only from the caller.
 */
package com.altetor.wwyt.core.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员, MyBatis-Plus 视图 of the table WWYT_BASE_USER (JPA entity BaseUser); deleted maps
 * DELETE_FLAG ('0' live, '1' deleted).
 */
@Data
@TableName("WWYT_BASE_USER")
public class BaseUserDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves the id to the database auto-increment column and copies the generated key
     * back into this field after insert.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    /** 对外接口使用的唯一id */
    @TableField("UNIQUE_ID")
    private Long uniqueId;

    @TableField("REAL_NAME")
    private String realName;

    /** 绑定的标签号 */
    @TableField("SN")
    private String sn;

    @TableField("CODE")
    private String code;

    @TableField("icon_id")
    private Long iconId;

    // the personal data the API v3 employee lookup (ApiV3BaseUserRes) hands out
    @TableField("GENDER")
    private String gender;

    @TableField("BIRTHDAY")
    private java.util.Date birthday;

    @TableField("TELEPHONE")
    private String telephone;

    @TableField("ID_CARD_TYPE")
    private Long idCardType;

    @TableField("ID_CARD_NO")
    private String idCardNo;

    @TableField("NATION")
    private Long nation;

    @TableField("HEALTH_STATUS")
    private Long healthStatus;

    @TableField("EDUCATION")
    private Long education;

    @TableField("URL")
    private String url;

    @TableField("JOB")
    private Long job;

    @TableField("DEPART_ID")
    private Long departId;

    @TableField("WORK_COMPANY_ID")
    private Long workCompanyId;

    @TableField("WORK_COMPANY")
    private String workCompany;

    /** 人员类型: 0 员工, 1 承包商人员 */
    @TableField("PERSONNEL_TYPE")
    private Integer personnelType;

    /**
     * The Java name tenantId maps the column TENENT_ID, while the JPA entities in this package
     * spell it tenentId.
     */
    @TableField("TENENT_ID")
    private Long tenantId;

    @TableField("ORG_CODE")
    private String orgCode;

    /**
     * SQL written in mapper XML or annotations does not get the automatic flag condition and must
     * filter on DELETE_FLAG itself.
     */
    @TableLogic(value = "0", delval = "1")
    @TableField("DELETE_FLAG")
    private String deleted;
}
