/*
 * JPA entity for one risk-level alarm message of a district, mapped through its getters because
 * @Id is on getId. The district and the responsible department are stored as plain ids, so nothing
 * is joined or loaded with them. A delete sets DELETE_FLAG to '1', and the @Where clause hides
 * every row whose flag is not '0'. When auditing is enabled, the auditing listener fills the
 * create and update fields. As a result, updateBy and updateTime change on every later save, so
 * they show the last save and not only the handling.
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
 * 风险分区报警消息
 * Raised when the risk level of a district changes. state is 0 while unhandled and 1 once handled;
 * handleRemark and the update audit fields record the handling.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_risk_evaluation_alarm_mesage")
@SQLDelete(sql = "update wwyt_risk_evaluation_alarm_mesage set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_risk_evaluation_alarm_mesage set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskEvaluationAlarmMesage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    // These are plain ids with no association, so the district and department must be looked up
    // separately and their existence is not enforced by this mapping.
    private Long riskDistrictId;
    private Long responsibleDepartId;
    // The level is stored in this row's own column, so it stays as written when the alarm was
    // raised even if the district's level changes later.
    private Integer riskLevel;
    private String detail;
    private String alarmReason;
    // Unlike RiskDistrict.evaluationState there is no initializer, so state stays null until code
    // sets it.
    private Integer state;
    private String handleRemark;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // '0' is live and '1' deleted, per the class's delete and where clauses; a null flag hides the
    // row too.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    // IDENTITY lets the database assign the id, so Hibernate inserts the row as soon as it is
    // persisted to learn it, and the id stays null before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "CODE", length = 20)
    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    @Column(name = "RISK_DISTRICT_ID")
    public Long getRiskDistrictId() {
        return this.riskDistrictId;
    }

    public void setRiskDistrictId(Long value) {
        this.riskDistrictId = value;
    }

    @Column(name = "RESPONSIBLE_DEPART_ID")
    public Long getResponsibleDepartId() {
        return this.responsibleDepartId;
    }

    public void setResponsibleDepartId(Long value) {
        this.responsibleDepartId = value;
    }

    @Column(name = "RISK_LEVEL")
    public Integer getRiskLevel() {
        return this.riskLevel;
    }

    public void setRiskLevel(Integer value) {
        this.riskLevel = value;
    }

    // DETAIL allows 1000 characters, while ALARM_REASON and HANDLE_REMARK allow 500; Hibernate
    // uses these lengths only for schema generation.
    @Column(name = "DETAIL", length = 1000)
    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String value) {
        this.detail = value;
    }

    @Column(name = "ALARM_REASON", length = 500)
    public String getAlarmReason() {
        return this.alarmReason;
    }

    public void setAlarmReason(String value) {
        this.alarmReason = value;
    }

    @Column(name = "STATE")
    public Integer getState() {
        return this.state;
    }

    public void setState(Integer value) {
        this.state = value;
    }

    @Column(name = "HANDLE_REMARK", length = 500)
    public String getHandleRemark() {
        return this.handleRemark;
    }

    public void setHandleRemark(String value) {
        this.handleRemark = value;
    }

    // These four audit properties are filled by AuditingEntityListener when auditing is enabled:
    // the created pair on the first save, the modified pair on every save.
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
        // MULTI_LINE_STYLE prints the class name and identity hash, then one field per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("code", getCode())
                .append("riskDistrictId", getRiskDistrictId())
                .append("responsibleDepartId", getResponsibleDepartId())
                .append("riskLevel", getRiskLevel())
                .append("detail", getDetail())
                .append("alarmReason", getAlarmReason())
                .append("state", getState())
                .append("handleRemark", getHandleRemark())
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
        // The id changes from null to a database value on insert, so a message hashed under null
        // in a HashSet before saving is not found there after it gets, say, id 7.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and foreign types first and accepts Hibernate proxy subclasses;
        // ids are read through getId, which a proxy answers even though its own fields are unset.
        if (!(obj instanceof RiskEvaluationAlarmMesage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        RiskEvaluationAlarmMesage other = (RiskEvaluationAlarmMesage) obj;
        // A saved message and an unsaved one never match, since null is unequal to any set id.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
