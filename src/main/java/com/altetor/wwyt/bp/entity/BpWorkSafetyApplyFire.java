/*
 * Maps one row of WWYT_BP_WORK_SAFETY_APPLY_FIRE as a JPA entity with property access, so the
 * provider goes through the annotated getters and their setters rather than the fields. The
 * related people, department, risk district, risk point, evaluation and attachment are held as
 * bare Long columns with no association mapping, so loading an instance never fetches those rows.
 * Deletion is a soft delete that sets DELETE_FLAG to '1', and queries see only rows whose flag is
 * '0'. The three business dates are serialized to JSON as dates only. Equality and hashing use the
 * generated id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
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
 * @Description bp_work_safety_apply_fire entity.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_BP_WORK_SAFETY_APPLY_FIRE")
@SQLDelete(sql = "update WWYT_BP_WORK_SAFETY_APPLY_FIRE set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_BP_WORK_SAFETY_APPLY_FIRE set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpWorkSafetyApplyFire implements Serializable {

	// Backing storage only; the mapping annotations live on the getters, and the persistence
	// provider reaches these fields through those accessors.
	private Long id;
	private String code;
	private String type;
	private Integer workLevel;
	private Date startTime;
	private Date endTime;
	private Date applyTime;
	private Integer state;
	// From here, most Long fields hold ids of other records as plain numbers. Keeping them
	// consistent with the referenced rows is left to the callers, since no foreign-key mapping
	// exists in this class.
	private Long applyDepartId;
	private Long applyUserId;
	private Long opFireMethod;
	private String opFireContent;
	private String opFireLocationCoords;
	private Long riskDistrictId;
	private Long productionDepartResponsibleUserId;
	private Long opFireJobResponsibleUserId;
	private Long opFireFirstAuditUserId;
	private Long opFireMonitorUserId;
	private Long opFireEducationUserId;
	private Long riskPointId;
	private Integer riskLevel;
	private Long jhaEvaluationId;
	private Long attachmentId;
	private String dangerRecoganize;
	private Long editUserId;

	// Common columns shared with the other entities. auditMsg is declared last, but its getter
	// sits next to state, and the mapping does not depend on that order.
	private Long createBy;
	private Date createTime;
	private Long updateBy;
	private Date updateTime;
	private String deleteFlag;
	private String orgCode;
	private Long tenentId;
	private String auditMsg;

	// Needed by property access: after an insert, the provider stores the database-generated id
	// through this setter.
	public void setId(Long value) {
		this.id = value;
	}

    // IDENTITY leaves the id null until the insert runs, so a new instance has no id while it is
    // still unsaved.
    @Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	// CODE is declared as 10 characters and TYPE as 4. These lengths feed schema generation, and
	// no check in this class enforces them.
	@Column(name = "CODE", length = 10)
	public String getCode() {
		return this.code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	@Column(name = "TYPE", length = 4)
	public String getType() {
		return this.type;
	}

	public void setType(String value) {
		this.type = value;
	}

	@Column(name = "WORK_LEVEL")
	public Integer getWorkLevel() {
		return this.workLevel;
	}

	public void setWorkLevel(Integer value) {
		this.workLevel = value;
	}

	// @JsonFormat affects only JSON, not the database column. A start time holding 14:30 is
	// written out with just its year, month and day, and reading that text back yields midnight of
	// the same day.
	@Column(name = "START_TIME")
	@JsonFormat(pattern="yyyy-MM-dd")
	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Date value) {
		this.startTime = value;
	}

	// Uses the same date-only JSON pattern as startTime. After a JSON round trip, an end time on
	// the same day as the start reads back as equal to it, whatever the two times of day were.
	@Column(name = "END_TIME")
	@JsonFormat(pattern="yyyy-MM-dd")
	public Date getEndTime() {
		return this.endTime;
	}

	public void setEndTime(Date value) {
		this.endTime = value;
	}

	// The apply time also loses its time of day in JSON, while the database column keeps the full
	// Date value.
	@Column(name = "APPLY_TIME")
	@JsonFormat(pattern="yyyy-MM-dd")
	public Date getApplyTime() {
		return this.applyTime;
	}

	public void setApplyTime(Date value) {
		this.applyTime = value;
	}

	// The state is stored as a nullable Integer; this class defines no values for it and performs
	// no transitions.
	@Column(name = "STATE")
	public Integer getState() {
		return this.state;
	}

	public void setState(Integer value) {
		this.state = value;
	}
	
	// An optional audit message of up to 200 characters, stored beside the state.
	@Column(name = "AUDIT_MSG", length = 200)
	public String getAuditMsg() {
		return auditMsg;
	}

	public void setAuditMsg(String auditMsg) {
		this.auditMsg = auditMsg;
	}
	
	@Column(name = "APPLY_DEPART_ID")
	public Long getApplyDepartId() {
		return this.applyDepartId;
	}

	public void setApplyDepartId(Long value) {
		this.applyDepartId = value;
	}

	@Column(name = "APPLY_USER_ID")
	public Long getApplyUserId() {
		return this.applyUserId;
	}

	public void setApplyUserId(Long value) {
		this.applyUserId = value;
	}

	// A numeric method reference, held as a Long rather than text.
	@Column(name = "OP_FIRE_METHOD")
	public Long getOpFireMethod() {
		return this.opFireMethod;
	}

	public void setOpFireMethod(Long value) {
		this.opFireMethod = value;
	}

	@Column(name = "OP_FIRE_CONTENT", length = 200)
	public String getOpFireContent() {
		return this.opFireContent;
	}

	public void setOpFireContent(String value) {
		this.opFireContent = value;
	}

	// At 4000 characters, this is the widest column in the table, and toString prints it in full.
	@Column(name = "OP_FIRE_LOCATION_COORDS", length = 4000)
	public String getOpFireLocationCoords() {
		return this.opFireLocationCoords;
	}

	public void setOpFireLocationCoords(String value) {
		this.opFireLocationCoords = value;
	}

	@Column(name = "RISK_DISTRICT_ID")
	public Long getRiskDistrictId() {
		return this.riskDistrictId;
	}

	public void setRiskDistrictId(Long value) {
		this.riskDistrictId = value;
	}

	// This getter and the following ones each hold a user id as a bare number, so renaming or
	// removing a user does not update them here.
	@Column(name = "PRODUCTION_DEPART_RESPONSIBLE_USER_ID")
	public Long getProductionDepartResponsibleUserId() {
		return this.productionDepartResponsibleUserId;
	}

	public void setProductionDepartResponsibleUserId(Long value) {
		this.productionDepartResponsibleUserId = value;
	}

	@Column(name = "OP_FIRE_JOB_RESPONSIBLE_USER_ID")
	public Long getOpFireJobResponsibleUserId() {
		return this.opFireJobResponsibleUserId;
	}

	public void setOpFireJobResponsibleUserId(Long value) {
		this.opFireJobResponsibleUserId = value;
	}

	@Column(name = "OP_FIRE_FIRST_AUDIT_USER_ID")
	public Long getOpFireFirstAuditUserId() {
		return this.opFireFirstAuditUserId;
	}

	public void setOpFireFirstAuditUserId(Long value) {
		this.opFireFirstAuditUserId = value;
	}

	@Column(name = "OP_FIRE_MONITOR_USER_ID")
	public Long getOpFireMonitorUserId() {
		return this.opFireMonitorUserId;
	}

	public void setOpFireMonitorUserId(Long value) {
		this.opFireMonitorUserId = value;
	}

	@Column(name = "OP_FIRE_EDUCATION_USER_ID")
	public Long getOpFireEducationUserId() {
		return this.opFireEducationUserId;
	}

	public void setOpFireEducationUserId(Long value) {
		this.opFireEducationUserId = value;
	}

	@Column(name = "RISK_POINT_ID")
	public Long getRiskPointId() {
		return this.riskPointId;
	}

	public void setRiskPointId(Long value) {
		this.riskPointId = value;
	}

	// The risk level is stored as a nullable Integer, separate from riskPointId; nothing in this
	// class derives one from the other.
	@Column(name = "RISK_LEVEL")
	public Integer getRiskLevel() {
		return this.riskLevel;
	}

	public void setRiskLevel(Integer value) {
		this.riskLevel = value;
	}

	@Column(name = "JHA_EVALUATION_ID")
	public Long getJhaEvaluationId() {
		return this.jhaEvaluationId;
	}

	public void setJhaEvaluationId(Long value) {
		this.jhaEvaluationId = value;
	}

	@Column(name = "ATTACHMENT_ID")
	public Long getAttachmentId() {
		return this.attachmentId;
	}

	public void setAttachmentId(Long value) {
		this.attachmentId = value;
	}

	// Free text of up to 1000 characters; the column name keeps the spelling DANGER_RECOGANIZE.
	@Column(name = "DANGER_RECOGANIZE", length = 1000)
	public String getDangerRecoganize() {
		return this.dangerRecoganize;
	}

	public void setDangerRecoganize(String value) {
		this.dangerRecoganize = value;
	}

	@Column(name = "EDIT_USER_ID")
	public Long getEditUserId() {
		return this.editUserId;
	}

	public void setEditUserId(Long value) {
		this.editUserId = value;
	}

    // The audit annotations on these four getters tie the creator, creation time, last editor and
    // last update time to the AuditingEntityListener registered on the class.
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

	// The soft-delete marker: '0' keeps the row visible, and a delete writes '1'. A NULL value
	// also fails the class filter, so such a row is hidden as well.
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

	// Builds one line per property, with nulls shown as <null>. Output can be long because the
	// location coordinates and other wide text columns are included in full.
	@Override
	public String toString() {

		return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
        .append("id", getId())
                .append("code", getCode())
                .append("type", getType())
                .append("workLevel", getWorkLevel())
                .append("startTime", getStartTime())
                .append("endTime", getEndTime())
                .append("applyTime", getApplyTime())
                .append("state", getState())
                .append("applyDepartId", getApplyDepartId())
                .append("applyUserId", getApplyUserId())
                .append("opFireMethod", getOpFireMethod())
                .append("opFireContent", getOpFireContent())
                .append("opFireLocationCoords", getOpFireLocationCoords())
                .append("riskDistrictId", getRiskDistrictId())
                .append("productionDepartResponsibleUserId", getProductionDepartResponsibleUserId())
                .append("opFireJobResponsibleUserId", getOpFireJobResponsibleUserId())
                .append("opFireFirstAuditUserId", getOpFireFirstAuditUserId())
                .append("opFireMonitorUserId", getOpFireMonitorUserId())
                .append("opFireEducationUserId", getOpFireEducationUserId())
                .append("riskPointId", getRiskPointId())
                .append("riskLevel", getRiskLevel())
                .append("jhaEvaluationId", getJhaEvaluationId())
                .append("attachmentId", getAttachmentId())
                .append("dangerRecoganize", getDangerRecoganize())
                .append("editUserId", getEditUserId())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
                
	}

	// Hashes only the id, so the hash of an instance changes when its first insert assigns one.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// Null and unrelated types return false before the identity check. Ids are read through the
	// getters, and two unsaved instances with null ids compare equal, because EqualsBuilder treats
	// two nulls as equal.
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BpWorkSafetyApplyFire)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		BpWorkSafetyApplyFire other = (BpWorkSafetyApplyFire) obj;
		return new EqualsBuilder().append(getId(), other.getId()).isEquals();
	}

}
