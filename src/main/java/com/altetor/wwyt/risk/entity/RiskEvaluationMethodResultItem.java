/*
 * Maps one row of WWYT_RISK_EVALUATION_METHOD_RESULT_ITEM as a JPA entity using property access:
 * the mapping sits on the getters, so Hibernate goes through these getter/setter pairs. Each row
 * pairs a method code and level key with a pair of Float bounds and the level and control texts
 * stored for that band. Audit columns are filled by the registered listeners, and a delete becomes
 * an update of DELETE_FLAG to '1'. Hibernate entity queries return only rows whose flag is '0'.
 * Equality and hashing depend only on the generated id.
 */
package com.altetor.wwyt.risk.entity;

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
 * JPA invokes the listeners in this order on each lifecycle event. The auditing listener fills the
 * four audit getters when Spring Data auditing is enabled, and the configured auditor must give a
 * Long for the two By columns.
 */
@EntityListeners(value = {AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_EVALUATION_METHOD_RESULT_ITEM")
@SQLDelete(sql = "update WWYT_RISK_EVALUATION_METHOD_RESULT_ITEM set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_EVALUATION_METHOD_RESULT_ITEM set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskEvaluationMethodResultItem implements Serializable {

    private Long id;

    private String method;

    private String levelKey;

    // Boxed Float mapped to MIN_VALUE, so it may be null and keeps only single-precision accuracy.
    // This class stores minValue and maxValue as given and never compares or orders them.
    private Float minValue;

    private Float maxValue;

    // Spelled RISK_LEVAL_CODE in both the column and the property, and limited to 5 characters, so
    // a longer code is rejected by the database or truncated, depending on its settings.
    private String riskLevalCode;

    private Integer riskLevelNumber;

    private String riskLevelName;

    private String riskLevelInStandard;

    private String controlLevel;

    private String controlMethod;

    private Long createBy;

    private Date createTime;

    private Long updateBy;

    private Date updateTime;

    private String deleteFlag;

    private String orgCode;

    private Long tenentId;

    // Used by Hibernate to set the key on load, because the @Id annotation is on the getter.
    public void setId(Long value) {
        this.id = value;
    }


    // IDENTITY means the database generates the key on insert, so the id stays null until
    // Hibernate has executed the INSERT for this entity.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "METHOD", length = 10)
    public String getMethod() {
        return method;
    }

    public void setMethod(String value) {
        this.method = value;
    }


    @Column(name = "LEVEL_KEY", length = 10)
    public String getLevelKey() {
        return levelKey;
    }

    public void setLevelKey(String value) {
        this.levelKey = value;
    }


    @Column(name = "MIN_VALUE")
    public Float getMinValue() {
        return minValue;
    }

    public void setMinValue(Float value) {
        this.minValue = value;
    }


    @Column(name = "MAX_VALUE")
    public Float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Float value) {
        this.maxValue = value;
    }


    @Column(name = "RISK_LEVAL_CODE", length = 5)
    public String getRiskLevalCode() {
        return riskLevalCode;
    }

    public void setRiskLevalCode(String value) {
        this.riskLevalCode = value;
    }


    @Column(name = "RISK_LEVEL_NUMBER")
    public Integer getRiskLevelNumber() {
        return riskLevelNumber;
    }

    public void setRiskLevelNumber(Integer value) {
        this.riskLevelNumber = value;
    }


    @Column(name = "RISK_LEVEL_NAME", length = 10)
    public String getRiskLevelName() {
        return riskLevelName;
    }

    public void setRiskLevelName(String value) {
        this.riskLevelName = value;
    }


    @Column(name = "RISK_LEVEL_IN_STANDARD", length = 10)
    public String getRiskLevelInStandard() {
        return riskLevelInStandard;
    }

    public void setRiskLevelInStandard(String value) {
        this.riskLevelInStandard = value;
    }


    // Both control columns allow 500 characters, the widest text columns in this entity.
    @Column(name = "CONTROL_LEVEL", length = 500)
    public String getControlLevel() {
        return controlLevel;
    }

    public void setControlLevel(String value) {
        this.controlLevel = value;
    }


    @Column(name = "CONTROL_METHOD", length = 500)
    public String getControlMethod() {
        return controlMethod;
    }

    public void setControlMethod(String value) {
        this.controlMethod = value;
    }


    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }


    // Filled once, on first save, by the auditing listener. updateTime is written on that save and
    // on every later update.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }


    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }


    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }


    // Holds the soft-delete marker that the @SQLDelete update sets to '1' and the @Where clause
    // tests against '0'.
    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }


    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }


    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }


    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("method", getMethod())
                .append("levelKey", getLevelKey())
                .append("minValue", getMinValue())
                .append("maxValue", getMaxValue())
                .append("riskLevalCode", getRiskLevalCode())
                .append("riskLevelNumber", getRiskLevelNumber())
                .append("riskLevelName", getRiskLevelName())
                .append("riskLevelInStandard", getRiskLevelInStandard())
                .append("controlLevel", getControlLevel())
                .append("controlMethod", getControlMethod())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, so an instance hashes from null before insert and gets a different
        // hash code after the key is generated.
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false. Matching compares getId values, so
        // any two unsaved instances with null ids are reported equal.
        if (!(obj instanceof RiskEvaluationMethodResultItem))
            return false;
        if (this == obj)
            return true;
        RiskEvaluationMethodResultItem other = (RiskEvaluationMethodResultItem) obj;
        return new EqualsBuilder()
                .append(getId(), other.getId())
                .isEquals();
    }
}
