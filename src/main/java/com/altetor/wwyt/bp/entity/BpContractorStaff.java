/*
 * Maps one contractor staff member in wwyt_bp_contractor_staff: identity and contact details, one
 * certificate with its expiry, a photo attachment id, a location card number and the owning
 * contractor's companyId. The contractor and attachment are plain ids with no JPA relations, so
 * loading a staff row loads nothing else. A delete becomes an update that sets DELETE_FLAG to '1',
 * and the @Where filter hides flagged rows from entity queries. The auditing listener stamps the
 * create and update columns, and equality and hashing depend only on the database id.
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
 * 承包商人员
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_contractor_staff")
@SQLDelete(sql = "update wwyt_bp_contractor_staff set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_contractor_staff set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpContractorStaff implements Serializable {

    // Fixed serial version, so the serialized form does not follow the default computed from the
    // members.
    private static final long serialVersionUID = 1L;

    // Key assigned by the database; null until the row is inserted.
    private Long id;
    /** 姓名 */
    private String name;
    /** 编号 */
    private String code;
    /** 所属承包商id */
    private Long companyId;
    /** 性别 */
    private String gender;
    /** 出生日期 */
    private Date birthday;
    /** 身份证号 */
    private String idCardNumber;
    /** 身份 */
    private Integer identity;
    /** 证书名称 */
    private String certName;
    /** 证书编号 */
    private String certNumber;
    /** 证书有效期 */
    private Date certExpireTime;
    /** 联系电话 */
    private String telephone;
    /** 备注 */
    private String remark;
    /** 照片/附件id */
    private Long attachmentId;
    /** 定位卡号 */
    private String locationCode;
    // The four create and update columns below are written by AuditingEntityListener through their
    // annotated getters, not by callers.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Annotations on the getters make JPA use property access, so new mappings belong on getters
    // as well. IDENTITY leaves the key to the database's auto-increment column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 姓名 */
    @Column(name = "NAME", length = 50)
    public String getName() {
        // Column lengths such as the 50 on name only shape generated DDL. JPA does not check them
        // before writing, so the database decides whether an over-long value is rejected or cut.
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 编号 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 所属承包商id */
    @Column(name = "COMPANY_ID")
    public Long getCompanyId() {
        // Plain id of the owning contractor with no mapped relation, so loading a staff member
        // never loads the company, and JPA does not check that the id exists.
        return this.companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /** 性别 */
    @Column(name = "GENDER", length = 10)
    public String getGender() {
        // Free text of up to 10 characters; no enum or code list is enforced here.
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /** 出生日期 */
    @Column(name = "BIRTHDAY")
    public Date getBirthday() {
        // A java.util.Date without @Temporal, so Hibernate maps it as a timestamp and keeps any
        // time of day the caller sets along with the date.
        return this.birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /** 身份证号 */
    @Column(name = "ID_CARD_NUMBER", length = 50)
    public String getIdCardNumber() {
        return this.idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    /** 身份 */
    @Column(name = "IDENTITY")
    public Integer getIdentity() {
        // Plain Integer with no enum mapping, so the meaning of each number is set only by the
        // code that writes it.
        return this.identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    /** 证书名称 */
    @Column(name = "CERT_NAME", length = 100)
    public String getCertName() {
        return this.certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    /** 证书编号 */
    @Column(name = "CERT_NUMBER", length = 100)
    public String getCertNumber() {
        return this.certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    /** 证书有效期 */
    @Column(name = "CERT_EXPIRE_TIME")
    public Date getCertExpireTime() {
        // Mapped as a timestamp like birthday, so any comparison with the current time also takes
        // the time of day into account.
        return this.certExpireTime;
    }

    public void setCertExpireTime(Date certExpireTime) {
        this.certExpireTime = certExpireTime;
    }

    /** 联系电话 */
    @Column(name = "TELEPHONE", length = 50)
    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /** 备注 */
    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** 照片/附件id */
    @Column(name = "ATTACHMENT_ID")
    public Long getAttachmentId() {
        // Plain id of a stored file with no relation, so removing that file does not clear this
        // value.
        return this.attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    /** 定位卡号 */
    @Column(name = "LOCATION_CODE", length = 50)
    public String getLocationCode() {
        // Location card number stored as text, 50 characters in generated DDL.
        return this.locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    // Set from the current auditor by AuditingEntityListener on first persist.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // Set once, at first persist.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Replaced with the current auditor on persist and on each update.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    // Replaced with the current time on persist and on each update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // With '0' the row stays visible to entity queries; @SQLDelete writes '1' on delete, and null
    // or any other value also hides the row.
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
        // Prints every column, ID-card number and telephone included, one per line, and no
        // relations.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("code", this.code)
            .append("companyId", this.companyId)
            .append("gender", this.gender)
            .append("birthday", this.birthday)
            .append("idCardNumber", this.idCardNumber)
            .append("identity", this.identity)
            .append("certName", this.certName)
            .append("certNumber", this.certNumber)
            .append("certExpireTime", this.certExpireTime)
            .append("telephone", this.telephone)
            .append("remark", this.remark)
            .append("attachmentId", this.attachmentId)
            .append("locationCode", this.locationCode)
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
        // Uses only the id, like equals. Because the id is null before insert and set afterwards,
        // the hash changes when the entity is first saved.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other classes fail this check before the identity shortcut is
        // reached.
        if (!(obj instanceof BpContractorStaff)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpContractorStaff other = (BpContractorStaff) obj;
        // EqualsBuilder counts two null ids as equal, so two staff members that have not been
        // saved compare equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
