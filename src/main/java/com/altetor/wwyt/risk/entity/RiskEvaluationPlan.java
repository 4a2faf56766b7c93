/*
 * Maps one row of WWYT_RISK_EVALUATION_PLAN as a JPA entity with getter-based property access. The
 * row stores a point id and a district id as plain Long columns, the last and next evaluation
 * times, and a strategy code with an Integer period and a unit code. This class holds those values
 * as given and derives none of them from another. Audit columns are filled by the registered
 * listeners, a delete only sets DELETE_FLAG to '1', and Hibernate entity queries see only rows
 * flagged '0'. Equality and hashing use only the id.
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
 * The listeners run in the listed order. With Spring Data auditing enabled, AuditingEntityListener
 * writes the creation and modification audit getters, with the auditor supplied as a Long.
 */
@EntityListeners(value = {AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_EVALUATION_PLAN")
@SQLDelete(sql = "update WWYT_RISK_EVALUATION_PLAN set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_EVALUATION_PLAN set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskEvaluationPlan implements Serializable {

    private Long id;

    private Long riskPointId;

    // Both evaluation times are plain nullable Date columns. Nothing in this class computes
    // nextEvaluationTime from lastEvaluationTime and period.
    private Date lastEvaluationTime;

    private Date nextEvaluationTime;

    private String strategy;

    // Boxed, so it can be null. Its unit is held separately in intervalUnit, which allows at most
    // 4 characters.
    private Integer period;

    private String intervalUnit;

    private Long createBy;

    private Date createTime;

    private Long updateBy;

    private Date updateTime;

    private String deleteFlag;

    private String orgCode;

    private Long tenentId;


    // Mapped through the getter below, like every other property, although it is declared after
    // the audit fields.
    private Long riskDistrictId;

    public void setId(Long value) {
        this.id = value;
    }


    // The id is null until the database's identity column assigns it during the insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "RISK_POINT_ID")
    public Long getRiskPointId() {
        return riskPointId;
    }

    public void setRiskPointId(Long value) {
        this.riskPointId = value;
    }


    @Column(name = "LAST_EVALUATION_TIME")
    public Date getLastEvaluationTime() {
        return lastEvaluationTime;
    }

    public void setLastEvaluationTime(Date value) {
        this.lastEvaluationTime = value;
    }


    @Column(name = "NEXT_EVALUATION_TIME")
    public Date getNextEvaluationTime() {
        return nextEvaluationTime;
    }

    public void setNextEvaluationTime(Date value) {
        this.nextEvaluationTime = value;
    }


    @Column(name = "STRATEGY", length = 10)
    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String value) {
        this.strategy = value;
    }


    @Column(name = "PERIOD")
    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer value) {
        this.period = value;
    }


    @Column(name = "INTERVAL_UNIT", length = 4)
    public String getIntervalUnit() {
        return intervalUnit;
    }

    public void setIntervalUnit(String value) {
        this.intervalUnit = value;
    }


    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    @Column(name="RISK_DISTRICT_ID")
    public Long getRiskDistrictId() {
        return riskDistrictId;
    }

    public void setRiskDistrictId(Long riskDistrictId) {
        this.riskDistrictId = riskDistrictId;
    }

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
                .append("riskPointId", getRiskPointId())
                .append("lastEvaluationTime", getLastEvaluationTime())
                .append("nextEvaluationTime", getNextEvaluationTime())
                .append("strategy", getStrategy())
                .append("period", getPeriod())
                .append("intervalUnit", getIntervalUnit())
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
        // Hashes only the id, so the hash code of a new instance changes once the key is
        // generated.
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null or another type. Otherwise getId values decide, so two instances
        // that both have null ids are equal.
        if (!(obj instanceof RiskEvaluationPlan))
            return false;
        if (this == obj)
            return true;
        RiskEvaluationPlan other = (RiskEvaluationPlan) obj;
        return new EqualsBuilder()
                .append(getId(), other.getId())
                .isEquals();
    }
}
