/*
 * Maps a contractor company to the wwyt_bp_contractor table. JPA uses property access here because
 * the @Id and @Column annotations sit on the getters. Deletes never remove rows: Hibernate runs
 * the @SQLDelete update that sets DELETE_FLAG to '1'. @Where adds DELETE_FLAG = '0' to this
 * entity's queries, so soft-deleted rows stay hidden from reads. AuditingEntityListener handles
 * the creator, creation time, last modifier and modification time, and AutoSetCommonFieldListener
 * is registered for the same lifecycle events. Equality and hash code depend on the database id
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
 * 承包商企业
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_contractor")
@SQLDelete(sql = "update wwyt_bp_contractor set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_contractor set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpContractor implements Serializable {

    private static final long serialVersionUID = 1L;

    // Backing fields for the getter-mapped properties. Hibernate reads and writes them only
    // through the accessors below, so any logic added to a setter also runs while rows are loaded.
    private Long id;
    /** 单位名称 */
    private String name;
    /** 编号 */
    private String code;
    /** 企业地址 */
    private String companyAddress;
    /** 法人名称 */
    private String companyLegalPerson;
    /** 统一社会信用代码 */
    private String unifiedSocialCreditCode;
    /** 企业联系电话 */
    private String companyTel;
    /** 安全生产许可证编号 */
    private String securityLicense;
    /** 安全生产负责人 */
    private String safetyDirector;
    /** 安全生产负责人电话 */
    private String safetyDirectorTel;
    /** 资质证书编号 */
    private String qualification;
    /** 企业营业范围 */
    private String businessScope;
    /** 安全生产许可证附件id */
    private Long attachmentId;
    /** 从业人员数 */
    private Integer headcount;
    // Audit columns whose getters carry the Spring Data auditing annotations.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Soft-delete marker, '0' for rows that @Where returns and '1' after a delete.
    private String deleteFlag;
    private String orgCode;
    // Tenant column, spelled TENENT_ID in the table and tenentId here.
    private Long tenentId;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        // IDENTITY generation leaves id null until the insert runs, when the database supplies it.
        // As a result, a new contractor's hashCode differs before and after its first save.
        return this.id;
    }

    public void setId(Long id) {
        // Called by Hibernate after an IDENTITY insert and whenever a row is loaded.
        this.id = id;
    }

    /** 单位名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        // The NAME length of 100 only shapes generated DDL, and this setter does not check it.
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 编号 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        // CODE is limited to 50 characters, and nothing in this mapping declares it unique.
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 企业地址 */
    @Column(name = "COMPANY_ADDRESS", length = 255)
    public String getCompanyAddress() {
        // COMPANY_ADDRESS allows 255 characters, wider than the 50 used by most text columns here.
        return this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /** 法人名称 */
    @Column(name = "COMPANY_LEGAL_PERSON", length = 50)
    public String getCompanyLegalPerson() {
        return this.companyLegalPerson;
    }

    public void setCompanyLegalPerson(String companyLegalPerson) {
        this.companyLegalPerson = companyLegalPerson;
    }

    /** 统一社会信用代码 */
    @Column(name = "UNIFIED_SOCIAL_CREDIT_CODE", length = 50)
    public String getUnifiedSocialCreditCode() {
        // UNIFIED_SOCIAL_CREDIT_CODE is limited to 50 characters; the value is stored as given,
        // without a format check.
        return this.unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    /** 企业联系电话 */
    @Column(name = "COMPANY_TEL", length = 50)
    public String getCompanyTel() {
        return this.companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    /** 安全生产许可证编号 */
    @Column(name = "SECURITY_LICENSE", length = 100)
    public String getSecurityLicense() {
        return this.securityLicense;
    }

    public void setSecurityLicense(String securityLicense) {
        this.securityLicense = securityLicense;
    }

    /** 安全生产负责人 */
    @Column(name = "SAFETY_DIRECTOR", length = 50)
    public String getSafetyDirector() {
        return this.safetyDirector;
    }

    public void setSafetyDirector(String safetyDirector) {
        this.safetyDirector = safetyDirector;
    }

    /** 安全生产负责人电话 */
    @Column(name = "SAFETY_DIRECTOR_TEL", length = 50)
    public String getSafetyDirectorTel() {
        return this.safetyDirectorTel;
    }

    public void setSafetyDirectorTel(String safetyDirectorTel) {
        this.safetyDirectorTel = safetyDirectorTel;
    }

    /** 资质证书编号 */
    @Column(name = "QUALIFICATION", length = 255)
    public String getQualification() {
        return this.qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /** 企业营业范围 */
    @Column(name = "BUSINESS_SCOPE", length = 1000)
    public String getBusinessScope() {
        // BUSINESS_SCOPE, at 1000 characters, is the widest column in this table.
        return this.businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    /** 安全生产许可证附件id */
    @Column(name = "ATTACHMENT_ID")
    public Long getAttachmentId() {
        // Only the id of the licence attachment is stored; no JPA relation is mapped to the
        // attachment itself.
        return this.attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    /** 从业人员数 */
    @Column(name = "HEADCOUNT")
    public Integer getHeadcount() {
        // Integer rather than int, so a missing headcount stays null instead of becoming 0.
        return this.headcount;
    }

    public void setHeadcount(Integer headcount) {
        this.headcount = headcount;
    }

    // Spring Data auditing fills this on first persist from the current auditor, which needs an
    // AuditorAware bean in the context.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // Set by AuditingEntityListener when the row is first persisted.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Set to the current auditor on persist and again on each update.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    // Stamped with the current time on persist and on each update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // The class-level SQL expects '0' or '1' here. A row saved with any other value, or with null,
    // is filtered out of this entity's queries.
    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    // Organisation code, stored as given, up to 100 characters.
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
        // Lists every field in multi-line style through commons-lang ToStringBuilder, reading the
        // fields directly rather than through the getters.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("code", this.code)
            .append("companyAddress", this.companyAddress)
            .append("companyLegalPerson", this.companyLegalPerson)
            .append("unifiedSocialCreditCode", this.unifiedSocialCreditCode)
            .append("companyTel", this.companyTel)
            .append("securityLicense", this.securityLicense)
            .append("safetyDirector", this.safetyDirector)
            .append("safetyDirectorTel", this.safetyDirectorTel)
            .append("qualification", this.qualification)
            .append("businessScope", this.businessScope)
            .append("attachmentId", this.attachmentId)
            .append("headcount", this.headcount)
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
        // Hashes the id alone so it agrees with equals. A null id hashes to one fixed value, so
        // every unsaved contractor gives the same hash code.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test comes first and also rejects null. Using instanceof rather than a
        // class comparison lets a Hibernate proxy subclass match, and getId() goes through the
        // accessor so a proxy reports its id.
        if (!(obj instanceof BpContractor)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpContractor other = (BpContractor) obj;
        // Two contractors with the same id are equal whatever their other fields hold, and two
        // unsaved ones with null ids also compare equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
