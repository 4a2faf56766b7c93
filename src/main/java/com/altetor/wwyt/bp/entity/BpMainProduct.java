/*
 * Maps one row of wwyt_bp_main_product to a JPA entity whose columns are read through annotated
 * getters. Removal through Hibernate runs the @SQLDelete update setting DELETE_FLAG to '1', and
 * the @Where clause hides those rows from Hibernate loads and queries, so deleted products keep
 * their data. AuditingEntityListener fills the created and modified fields on persist and update
 * when Spring Data auditing is enabled. equals and hashCode compare the id alone.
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
 * 主要产品
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_main_product")
@SQLDelete(sql = "update wwyt_bp_main_product set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_main_product set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpMainProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database on insert (IDENTITY); null until the product is persisted, and the
    // sole input to equals and hashCode.
    private Long id;
    /** 编号 */
    private String code;
    /** 产品名称 */
    private String name;
    /** 产量 */
    private Float output;
    /** 产量单位 */
    private String outputUnit;
    /** 生产工艺 */
    private String manufaturingTech;
    /** 备注 */
    private String remark;
    /** 附件id */
    private Long attachmentId;
    // Audit, soft-delete, organisation and tenant columns; no method in this class sets them, the
    // listeners or callers do.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Annotations on getters select property access, so each getter maps a column and any new
    // getter is mapped too unless marked @Transient.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 编号 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 产品名称 */
    @Column(name = "NAME", length = 200)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 产量 */
    // quoted: OUTPUT is a keyword to the jsqlparser of the tenant filter (TenantAndDataruleInterceptor)
    @Column(name = "`output`")
    public Float getOutput() {
        // The backticks are part of the mapped name, so the column is written quoted in every
        // statement Hibernate generates; a renamed column must keep them.
        return this.output;
    }

    // A Float keeps about seven significant digits, so setting 12345678.9f stores 12345679.0;
    // larger outputs lose their fraction and then their low digits.
    public void setOutput(Float output) {
        this.output = output;
    }

    /** 产量单位 */
    @Column(name = "OUTPUT_UNIT", length = 50)
    public String getOutputUnit() {
        return this.outputUnit;
    }

    public void setOutputUnit(String outputUnit) {
        this.outputUnit = outputUnit;
    }

    /** 生产工艺 */
    @Column(name = "MANUFATURING_TECH", length = 500)
    public String getManufaturingTech() {
        return this.manufaturingTech;
    }

    public void setManufaturingTech(String manufaturingTech) {
        this.manufaturingTech = manufaturingTech;
    }

    /** 备注 */
    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** 附件id */
    @Column(name = "ATTACHMENT_ID")
    public Long getAttachmentId() {
        // A bare id with no JPA relation: loading a product never loads the attachment, and
        // removing a product does nothing to it.
        return this.attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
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

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // '0' marks a live row and '1' a removed one; a row holding any other value, null included, is
    // hidden by the @Where clause.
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
        // Prints every scalar column one per line, audit and tenant columns included.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("code", this.code)
            .append("name", this.name)
            .append("output", this.output)
            .append("outputUnit", this.outputUnit)
            .append("manufaturingTech", this.manufaturingTech)
            .append("remark", this.remark)
            .append("attachmentId", this.attachmentId)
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
        // Hashes only the id; a new product has a null id, so its hash changes once the database
        // assigns one, and a HashSet filled before saving then misses it.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Runs first, so null and other types return false; a Hibernate proxy subclasses this type
        // and passes.
        if (!(obj instanceof BpMainProduct)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpMainProduct other = (BpMainProduct) obj;
        // Compares through getId() so a proxy answers with its id; two unsaved products, both with
        // null id, count as equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
