/*
 * Maps one checked item of an SCL evaluation: the check text, standard and consequence, the
 * likelihood and severity scores with a risk value and level, and five kinds of control measure.
 * Unlike the other entities here it compares by content instead of by id, so an evaluation's set
 * can hold several new items before any of them has an id. Soft delete via DELETE_FLAG, auditing
 * through AuditingEntityListener and property access through the getters work as in the evaluation
 * entity.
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
 * SCL（安全检查表）评估的检查项
 * One checked item of an SCL evaluation with its likelihood (L), severity (S), risk value and level.
 * The item belongs to the evaluation through SCL_EVALUATION_ID, which the evaluation's item set
 * fills in.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_POINT_EVALUATION_SCL_ITEM")
@SQLDelete(sql = "update WWYT_RISK_POINT_EVALUATION_SCL_ITEM set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_POINT_EVALUATION_SCL_ITEM set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskPointEvaluationSclItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    // A plain number rather than an association; the evaluation's item set is joined on this same
    // SCL_EVALUATION_ID column.
    private Long sclEvaluationId;
    private String checkItem;
    private String standard;
    private String consequence;
    private Integer likehood;
    private Integer severity;
    // Likelihood, severity, risk value and level are all stored as given; nothing here multiplies
    // the scores into a value or checks their range.
    private Integer riskValue;
    private Integer riskLevel;
    private String controlMethodTech;
    private String controlMethodManage;
    private String controlMethodTrain;
    private String controlMethodProtect;
    private String controlMethodEmegency;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Rows are loaded only while this is '0'; JPA deletes set it to '1' instead of removing the
    // row.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    // The mapping annotations sit on getters, so Hibernate reads and writes every column, the
    // reflective equals and hash fields included, through these accessors.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "SCL_EVALUATION_ID")
    public Long getSclEvaluationId() {
        return this.sclEvaluationId;
    }

    public void setSclEvaluationId(Long value) {
        this.sclEvaluationId = value;
    }

    @Column(name = "CHECK_ITEM", length = 200)
    public String getCheckItem() {
        return this.checkItem;
    }

    public void setCheckItem(String value) {
        this.checkItem = value;
    }

    @Column(name = "STANDARD", length = 1000)
    public String getStandard() {
        return this.standard;
    }

    public void setStandard(String value) {
        this.standard = value;
    }

    @Column(name = "CONSEQUENCE", length = 500)
    public String getConsequence() {
        return this.consequence;
    }

    public void setConsequence(String value) {
        this.consequence = value;
    }

    @Column(name = "LIKEHOOD")
    public Integer getLikehood() {
        return this.likehood;
    }

    public void setLikehood(Integer value) {
        this.likehood = value;
    }

    @Column(name = "SEVERITY")
    public Integer getSeverity() {
        return this.severity;
    }

    public void setSeverity(Integer value) {
        this.severity = value;
    }

    @Column(name = "RISK_VALUE")
    public Integer getRiskValue() {
        return this.riskValue;
    }

    public void setRiskValue(Integer value) {
        this.riskValue = value;
    }

    @Column(name = "RISK_LEVEL")
    public Integer getRiskLevel() {
        return this.riskLevel;
    }

    public void setRiskLevel(Integer value) {
        this.riskLevel = value;
    }

    @Column(name = "CONTROL_METHOD_TECH", length = 200)
    public String getControlMethodTech() {
        return this.controlMethodTech;
    }

    public void setControlMethodTech(String value) {
        this.controlMethodTech = value;
    }

    @Column(name = "CONTROL_METHOD_MANAGE", length = 200)
    public String getControlMethodManage() {
        return this.controlMethodManage;
    }

    public void setControlMethodManage(String value) {
        this.controlMethodManage = value;
    }

    @Column(name = "CONTROL_METHOD_TRAIN", length = 200)
    public String getControlMethodTrain() {
        return this.controlMethodTrain;
    }

    public void setControlMethodTrain(String value) {
        this.controlMethodTrain = value;
    }

    @Column(name = "CONTROL_METHOD_PROTECT", length = 200)
    public String getControlMethodProtect() {
        return this.controlMethodProtect;
    }

    public void setControlMethodProtect(String value) {
        this.controlMethodProtect = value;
    }

    @Column(name = "CONTROL_METHOD_EMEGENCY", length = 200)
    public String getControlMethodEmegency() {
        return this.controlMethodEmegency;
    }

    public void setControlMethodEmegency(String value) {
        this.controlMethodEmegency = value;
    }

    // AuditingEntityListener fills the creator and creation time on insert; equals and the hash
    // both ignore these two columns.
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

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    // Refreshed on update by AuditingEntityListener; equals compares it but the hash does not.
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
                .append("sclEvaluationId", getSclEvaluationId())
                .append("checkItem", getCheckItem())
                .append("standard", getStandard())
                .append("consequence", getConsequence())
                .append("likehood", getLikehood())
                .append("severity", getSeverity())
                .append("riskValue", getRiskValue())
                .append("riskLevel", getRiskLevel())
                .append("controlMethodTech", getControlMethodTech())
                .append("controlMethodManage", getControlMethodManage())
                .append("controlMethodTrain", getControlMethodTrain())
                .append("controlMethodProtect", getControlMethodProtect())
                .append("controlMethodEmegency", getControlMethodEmegency())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    // Equality rests on the item's columns but createBy, createTime and deleteFlag, as the JHA item's does, and the hash
    // also leaves out id, updateBy, updateTime, orgCode and tenentId, which saving assigns,
    // so unsaved items (ids null) with different content are all kept in the evaluation's set.
    @Override
    public int hashCode() {
        // reflectionHashCode walks every non-static, non-transient field not named here, so the
        // hash covers sclEvaluationId, the three texts, the four scores and the five control
        // measures. Changing any of those while the item sits in the evaluation's LinkedHashSet
        // leaves it filed under the old hash, where contains and remove no longer find it. The
        // excluded names include all three that equals ignores, so equal items always hash alike.
        return HashCodeBuilder.reflectionHashCode(this, "createBy", "createTime", "deleteFlag", "id", "updateBy", "updateTime", "orgCode", "tenentId");
    }

    @Override
    public boolean equals(Object obj) {
        // Null fails the type test and returns false; the same reference returns true without the
        // reflective walk.
        if (!(obj instanceof RiskPointEvaluationSclItem)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Every other field is compared, id, updateBy, updateTime, orgCode and tenentId included,
        // so two saved items with identical content but different ids are not equal. Two new items
        // with nothing but the same content set, say likehood 3 and severity 5 with matching texts
        // and controls, are equal because their ids and other columns are null alike, and the set
        // keeps only the first.
        return EqualsBuilder.reflectionEquals(this, obj, "createBy", "createTime", "deleteFlag");
    }
}
