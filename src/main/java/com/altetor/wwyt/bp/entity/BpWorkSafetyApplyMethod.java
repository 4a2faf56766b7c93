/*
 * Maps each row of wwyt_bp_work_safety_apply_method to a JPA entity, with all mapping on the
 * getters, so the provider reads and writes state through the get/set pairs. The work is
 * referenced by plain columns and no mapped relationship, so nothing cascades from the work and
 * nothing checks that it exists. Removing an instance runs an update that sets DELETE_FLAG to '1',
 * and entity reads see only rows whose flag is '0'. Equality and hashing rest on the database id
 * alone.
 */
package com.altetor.wwyt.bp.entity;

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

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 安全作业申请(动火等)的安全措施, 以 (type, workId) 关联作业
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_work_safety_apply_method")
@SQLDelete(sql = "update wwyt_bp_work_safety_apply_method set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_work_safety_apply_method set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpWorkSafetyApplyMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the first insert, when the IDENTITY column supplies it.
    private Long id;
    /** 作业类型名称, 见 SafetyWorkTypes */
    private String type;
    /** 作业id */
    private Long workId;
    /** 安全措施 */
    private String method;
    /** 确认人id */
    private Long confirmUserId;
    // AuditingEntityListener fills these four: the creator and create time at persist, and the
    // modifier and update time at persist and at every update.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // A row stored with null or any value other than '0' never loads through this entity, since
    // the @Where clause matches '0' alone.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // @Id on this getter selects property access, so new mapping annotations belong on getters; an
    // annotation placed on a field is not read.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 作业类型名称, 见 SafetyWorkTypes */
    @Column(name = "TYPE", length = 50)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** 作业id */
    @Column(name = "WORK_ID")
    public Long getWorkId() {
        return this.workId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    /** 安全措施 */
    @Column(name = "METHOD", columnDefinition = "text")
    public String getMethod() {
        // columnDefinition text gives generated DDL a text column instead of a length-limited
        // varchar.
        return this.method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /** 确认人id */
    @Column(name = "CONFIRM_USER_ID")
    public Long getConfirmUserId() {
        return this.confirmUserId;
    }

    public void setConfirmUserId(Long confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    // Removal runs the @SQLDelete statement, not a JPA update event, so updateBy and updateTime
    // keep their values from before the delete.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("type", this.type)
            .append("workId", this.workId)
            .append("method", this.method)
            .append("confirmUserId", this.confirmUserId)
            .append("createBy", this.createBy)
            .append("createTime", this.createTime)
            .append("updateBy", this.updateBy)
            .append("updateTime", this.updateTime)
            .append("deleteFlag", this.deleteFlag)
            .append("orgCode", this.orgCode)
            .append("tenentId", this.tenentId)
            .toString();
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which is null before insert and set after it, so an instance added
        // to a hash-based collection before saving sits under a stale hash once saved.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and true for subclasses such as provider proxies, whose id
        // getId still returns.
        if (!(obj instanceof BpWorkSafetyApplyMethod)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpWorkSafetyApplyMethod other = (BpWorkSafetyApplyMethod) obj;
        // Two unsaved instances both hold a null id, and EqualsBuilder counts two nulls as equal,
        // so they compare equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
