/*
 * Maps one row of WWYT_RISK_DISTRICT_EVALUATION as a JPA entity with its mapping on the getters,
 * so @Id on a getter makes JPA use property access and Hibernate reads and writes state through
 * these getter/setter pairs rather than the fields. The district id is a plain Long column with no
 * association mapping, so nothing is loaded or cascaded through it. Audit columns are filled by
 * the registered listeners. A delete is turned into a flag update, and Hibernate entity queries
 * see only rows whose flag is '0'. Equality and hashing rest on the database-generated id alone.
 */
package com.altetor.wwyt.risk.entity;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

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
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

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

@EntityListeners(value = {AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_DISTRICT_EVALUATION")
@SQLDelete(sql = "update WWYT_RISK_DISTRICT_EVALUATION set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_DISTRICT_EVALUATION set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskDistrictEvaluation implements Serializable {

    private Long id;

    private Long riskDistrictId;

    private String code;

    // Unlike stableRiskLevel, this level carries no validation constraint, so any Integer or null
    // is stored as given.
    private Integer riskLevel;

    // When bean validation runs, @Min(1) and @Max(4) limit the value to 1 through 4 inclusive; for
    // example, 0 and 5 are rejected. Those two constraints accept null on their own.
    @NotNull(field = "固有风险等级")
    @Min(1)
    @Max(4)
    private Integer stableRiskLevel;

    private String stableRiskL;

    private String stableRiskS;

    private Long responsibleDepartId;

    private Long responsiblePersonId;

    @NotNull(field = "评估人")
    private Long evaluationUserId;

    @NotNull(field = "评估时间")
    private Date evaluationTime;

    private String evaluationOffice;

    private Integer effective;

    private Long createBy;

    private Date createTime;

    private Long updateBy;

    private Date updateTime;

    private String deleteFlag;

    private String orgCode;

    private Long tenentId;

    // Hibernate calls this setter when it loads a row, because the mapping is read from getId
    // under property access.
    public void setId(Long value) {
        this.id = value;
    }


    // IDENTITY leaves the id null until the database assigns it on insert. Hibernate therefore
    // inserts as soon as the entity is persisted, and only then can getId return the key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "RISK_DISTRICT_ID")
    public Long getRiskDistrictId() {
        return riskDistrictId;
    }

    public void setRiskDistrictId(Long value) {
        this.riskDistrictId = value;
    }


    @Column(name = "CODE", length = 10)
    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }


    @Column(name = "RISK_LEVEL")
    public Integer getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(Integer value) {
        this.riskLevel = value;
    }


    @Column(name = "STABLE_RISK_LEVEL")
    public Integer getStableRiskLevel() {
        return stableRiskLevel;
    }

    public void setStableRiskLevel(Integer value) {
        this.stableRiskLevel = value;
    }


    @Column(name = "STABLE_RISK_L", length = 200)
    public String getStableRiskL() {
        return stableRiskL;
    }

    public void setStableRiskL(String value) {
        this.stableRiskL = value;
    }


    @Column(name = "STABLE_RISK_S", length = 200)
    public String getStableRiskS() {
        return stableRiskS;
    }

    public void setStableRiskS(String value) {
        this.stableRiskS = value;
    }


    @Column(name = "RESPONSIBLE_DEPART_ID")
    public Long getResponsibleDepartId() {
        return responsibleDepartId;
    }

    public void setResponsibleDepartId(Long value) {
        this.responsibleDepartId = value;
    }


    @Column(name = "RESPONSIBLE_PERSON_ID")
    public Long getResponsiblePersonId() {
        return responsiblePersonId;
    }

    public void setResponsiblePersonId(Long value) {
        this.responsiblePersonId = value;
    }


    @Column(name = "EVALUATION_USER_ID")
    public Long getEvaluationUserId() {
        return evaluationUserId;
    }

    public void setEvaluationUserId(Long value) {
        this.evaluationUserId = value;
    }


    @Column(name = "EVALUATION_TIME")
    public Date getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(Date value) {
        this.evaluationTime = value;
    }


    @Column(name = "EVALUATION_OFFICE", length = 100)
    public String getEvaluationOffice() {
        return evaluationOffice;
    }

    public void setEvaluationOffice(String value) {
        this.evaluationOffice = value;
    }


    @Column(name = "EFFECTIVE")
    public Integer getEffective() {
        return effective;
    }

    public void setEffective(Integer value) {
        this.effective = value;
    }


    // The auditing listener sets this on the first save only. With @LastModifiedBy below, both
    // hold the same auditor right after creation.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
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


    // Set on insert and again on each update by the auditing listener, so it moves with every
    // flushed change while createTime stays fixed.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }


    // Soft-delete marker read by the @Where clause and written by the @SQLDelete update. Setting
    // it to anything but '0' and saving also hides the row from entity queries.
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


    // Goes through the getters rather than the fields, so every mapped property is printed on its
    // own line in multi-line style.
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("riskDistrictId", getRiskDistrictId())
                .append("code", getCode())
                .append("riskLevel", getRiskLevel())
                .append("stableRiskLevel", getStableRiskLevel())
                .append("stableRiskL", getStableRiskL())
                .append("stableRiskS", getStableRiskS())
                .append("responsibleDepartId", getResponsibleDepartId())
                .append("responsiblePersonId", getResponsiblePersonId())
                .append("evaluationUserId", getEvaluationUserId())
                .append("evaluationTime", getEvaluationTime())
                .append("evaluationOffice", getEvaluationOffice())
                .append("effective", getEffective())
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
        // Only the id feeds the hash. An unsaved entity hashes from a null id, and its hash code
        // changes once the insert assigns the key.
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test returns false for null before anything else. Comparison goes through
        // getId, so a proxy subclass is compared by its id. Two unsaved instances, both with null
        // ids, compare equal, because EqualsBuilder treats two nulls as equal.
        if (!(obj instanceof RiskDistrictEvaluation))
            return false;
        if (this == obj)
            return true;
        RiskDistrictEvaluation other = (RiskDistrictEvaluation) obj;
        return new EqualsBuilder()
                .append(getId(), other.getId())
                .isEquals();
    }
}
