/*
 * Maps one row of WWYT_RISK_EVALUATION_METHOD_ITEM as a JPA entity: a scored option keyed by
 * method, factor and sub-factor code, with its display text and remark. Because the id mapping
 * sits on the getter, Hibernate reaches every column through the accessors. Removing an instance
 * through JPA runs the soft-delete update, and the @Where clause keeps only rows flagged '0' in
 * queries. AuditingEntityListener fills the creator and modifier columns, and identity rests on
 * the database-generated id.
 */
package com.altetor.wwyt.risk.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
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

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 评价方法的取值项
 * One selectable value of a factor of an evaluation method, e.g. method "LEC", factor "L", with its
 * score (value) and the text shown for it (description).
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_EVALUATION_METHOD_ITEM")
@SQLDelete(sql = "update WWYT_RISK_EVALUATION_METHOD_ITEM set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_EVALUATION_METHOD_ITEM set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskEvaluationMethodItem implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the row is inserted, because the IDENTITY strategy lets the database assign it
    // only at insert time.
    private Long id;
    private String method;
    private String factor;
    private String subFactorCode;
    // The score of this option; as a boxed Float a missing score stays null instead of reading as
    // 0.
    private Float value;
    private String description;
    private String remark;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // The class annotations write '1' on delete and load only rows holding '0', so any other
    // value, null included, also keeps a row out of queries.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    // The mapping annotations sit on getters, so Hibernate uses property access and the getters
    // and setters must keep reading and writing the fields unchanged.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "METHOD", length = 20)
    public String getMethod() {
        return this.method;
    }

    public void setMethod(String value) {
        this.method = value;
    }

    @Column(name = "FACTOR", length = 20)
    public String getFactor() {
        return this.factor;
    }

    public void setFactor(String value) {
        this.factor = value;
    }

    @Column(name = "SUB_FACTOR_CODE", length = 20)
    public String getSubFactorCode() {
        return this.subFactorCode;
    }

    public void setSubFactorCode(String value) {
        this.subFactorCode = value;
    }

    @Column(name = "VALUE")
    public Float getValue() {
        return this.value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    @Column(name = "DESCRIPTION", length = 500)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    // AuditingEntityListener fills this creator column and the creation time below when the row is
    // first persisted.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }

    // The last-modified pair is set by AuditingEntityListener and refreshed on each update of the
    // row.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("method", getMethod())
                .append("factor", getFactor())
                .append("subFactorCode", getSubFactorCode())
                .append("value", getValue())
                .append("description", getDescription())
                .append("remark", getRemark())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    // Equality and hash rest on the id alone, so two unsaved instances (both ids null) are equal.
    @Override
    public int hashCode() {
        // The identity id is assigned at insert, so the hash changes when an instance is first
        // saved, and a hash-based set that held it from before then no longer finds it under the
        // new hash.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The type test comes first and also covers null, because null is never an instance of
        // anything; a subclass instance with the same id still counts as equal.
        if (!(obj instanceof RiskEvaluationMethodItem)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        RiskEvaluationMethodItem other = (RiskEvaluationMethodItem) obj;
        // With both ids null EqualsBuilder treats them as equal, which is how two unsaved
        // instances match.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
