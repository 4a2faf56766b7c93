/*
 * JPA mapping of a contractor filing row. It has no soft-delete annotations, so a delete removes
 * the row. None of its fields carry auditing annotations, so the listeners declared here do not
 * fill in the creator or modifier. The same table is also mapped for MyBatis-Plus with fewer
 * columns.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 承包商备案: one row per contractor unit (CONTRACTOR_NAME_ID is wwyt_base_contractor_unit.ID).
 * Contractor staff point here through WWYT_BASE_USER.WORK_COMPANY_ID. beginTime and endTime are
 * epoch milliseconds. Audit columns are set by the callers.
 */
@Getter
@Setter
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_contractor_recording")
public class BaseContractorRecording implements Serializable {

    // Instances serialized with this UID deserialize only while the value stays unchanged.
    private static final long serialVersionUID = -6012407467917392120L;

    // The database generates the id, which stays null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    /**
     * 对外接口使用的唯一id
     */
    @Column(name = "UNIQUE_ID")
    private Long uniqueId;

    @Column(name = "CONTRACTOR_NAME_ID")
    private Long contractorNameId;

    // The name is stored as a copy beside contractorNameId. Nothing in this entity keeps the two
    // in step.
    @Column(name = "CONTRACTOR_NAME", length = 100)
    private String contractorName;

    @Column(name = "CONTRACTOR_TYPE_ID")
    private Long contractorTypeId;

    // Stored as a copy beside contractorTypeId, in the same way as the contractor name.
    @Column(name = "CONTRACTOR_TYPE", length = 100)
    private String contractorType;

    @Column(name = "PRINCIPAL_NAME", length = 50)
    private String principalName;

    @Column(name = "PHONE", length = 30)
    private String phone;

    @Column(name = "PROJECT_NAME", length = 200)
    private String projectName;

    @Column(name = "PROJECT_LEVEL")
    private Long projectLevel;

    @Column(name = "PROJECT_PRINCIPAL_ID")
    private Long projectPrincipalId;

    @Column(name = "BELONGING_PROJECT_ID")
    private Long belongingProjectId;

    @Column(name = "ASSIGN_PERSONNEL_ID")
    private Long assignPersonnelId;

    // Stored as a copy beside assignPersonnelId.
    @Column(name = "ASSIGN_PERSONNEL_NAME", length = 50)
    private String assignPersonnelName;

    // Declared as Integer, unlike the Long ids around it, so department ids written here must fit
    // in 32 bits.
    @Column(name = "DEPART_ID")
    private Integer departId;

    /**
     * 合作周期
     */
    @Column(name = "CYCLE", length = 100)
    private String cycle;

    // To get the period length in days, divide endTime minus beginTime by 86,400,000. For example,
    // a 30-day period spans 2,592,000,000 ms.
    @Column(name = "BEGIN_TIME")
    private Long beginTime;

    @Column(name = "END_TIME")
    private Long endTime;

    /**
     * 施工人数
     */
    @Column(name = "CONSTRUCTION_PEOPLE_NUM")
    private Long constructionPeopleNum;

    /**
     * 0 新增, 1 已修改
     */
    @Column(name = "STATUS")
    private Long status;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE", length = 100)
    private String orgCode;

    // Callers must set this and the other three audit fields themselves, because no auditing
    // annotation marks them.
    @Column(name = "CREATE_BY")
    private Long createBy;

    @Column(name = "CREATE_TIME")
    private Date createTime;

    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @Column(name = "UPDATE_TIME")
    private Date updateTime;
}
