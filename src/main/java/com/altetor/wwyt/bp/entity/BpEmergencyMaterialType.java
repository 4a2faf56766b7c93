/*
 * Maps one emergency-material category with soft delete. A JPA remove becomes an update that sets
 * DELETE_FLAG to '1', and @Where keeps only rows whose DELETE_FLAG is '0' in entity loads and
 * queries. Auditing fills the create and update fields. equals and hashCode depend on the
 * generated id alone.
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
 * 应急物资类别
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_emergency_material_type")
@SQLDelete(sql = "update wwyt_bp_emergency_material_type set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_emergency_material_type set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpEmergencyMaterialType implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database assigns this on insert (IDENTITY). It is null before that, which makes unsaved
    // instances equal to each other.
    private Long id;
    /** 类别名称 */
    private String name;
    /** 该类别下的物资条数 */
    private Integer materialCount;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Only the exact string '0' keeps a row visible; null or any other value hides it from entity
    // queries.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 类别名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        // length = 100 shapes generated DDL only; no Java check precedes the insert.
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 该类别下的物资条数 */
    @Column(name = "MATERIAL_COUNT")
    public Integer getMaterialCount() {
        // A stored number, not a computed one. Nothing in this class counts materials, so this
        // value changes only when a caller sets it and matches the real count only if callers keep
        // it in step.
        return this.materialCount;
    }

    // Accepts any Integer, including null and negative values.
    public void setMaterialCount(Integer materialCount) {
        this.materialCount = materialCount;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        // AuditingEntityListener fills this on insert when JPA auditing is enabled and an auditor
        // of type Long is available; otherwise it stays null.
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

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        // When auditing is enabled, it refreshes this on every insert and update, so a value set
        // by hand before saving is replaced.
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
            .append("name", this.name)
            .append("materialCount", this.materialCount)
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
        // The hash uses the id alone and changes once the insert assigns it, so an instance held
        // in a HashSet before saving is filed under the old hash.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BpEmergencyMaterialType)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpEmergencyMaterialType other = (BpEmergencyMaterialType) obj;
        // Compares ids only, so name and materialCount play no part in equality.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
