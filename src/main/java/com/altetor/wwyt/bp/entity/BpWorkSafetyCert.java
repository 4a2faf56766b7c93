/*
 * Maps one row of wwyt_bp_work_safety_cert as a JPA entity using property access. Because @Id sits
 * on getId, Hibernate reads and writes every column through the annotated getters and setters
 * rather than through the fields. Deletes are rewritten into an update that sets DELETE_FLAG to
 * '1', and every query through the entity is limited to rows whose flag is '0', so removed rows
 * stay in the table but disappear from reads. Identity for equals and hashCode rests on the
 * database id alone, and toString dumps most columns for logging.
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
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * JPA invokes both listeners on lifecycle events of this entity, in the order listed. The Where
 * clause also hides rows whose DELETE_FLAG is NULL, since NULL = '0' is not true in SQL, so a row
 * inserted without the flag set to '0' cannot be read back through this entity.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_work_safety_cert")
@SQLDelete(sql = "update wwyt_bp_work_safety_cert set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_bp_work_safety_cert set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpWorkSafetyCert  implements Serializable{

    /** 报警信息 */
    private String alarm;

    // The length 1000 only shapes generated DDL; nothing in the entity checks or truncates a
    // longer value before it reaches the database, and the same holds for the other length
    // settings.
    @Column(name = "ALARM", length = 1000)
    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
    
    // Soft-delete marker read by the SQLDelete and Where clauses on the class: a delete writes
    // '1', and only rows holding '0' are visible to queries, so a new record has to carry '0' by
    // the time it is inserted to be readable afterwards.
    private String deleteFlag;

    @Column(name = "DELETE_FLAG", length = 1)
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    
	// JPA creates instances through this no-argument constructor when loading rows, so it has to
	// remain even if other constructors are added.
	public BpWorkSafetyCert() {

	}

	// These fields carry no mapping annotations. With property access, their column names, lengths
	// and nullability come from the getters below, so a new getter that is not meant to be a
	// column needs @Transient. Wrapper types let every column, numeric ones included, hold NULL.
	private Long id;
	private String code;
	private String type;
	private Integer workLevel;
	private Date startTime;
	private Date endTime;
	private Date applyTime;
	private Integer state;
	private Long applyDepartId;
	private Long applyUserId;
	private String locationCoords;
	private String workContent;
	private Long riskDistrictId;
	private String monitorUserCode;
	private String educationUserCode;
	private Long riskPointId;
	private Integer riskLevel;
	private Long attachmentId;
	private String dangerRecoganize;
	private Long editUserId;
	private Long otherSpecialWorkId;
	private Long auditUserId;
	private Date auditTime;
	private String auditMsg;
	private Integer checkState;
	private Long checkUserId;
	private Date checkTime;
    private String checkRemark;
    private String workOtherInfoEntityJson;
    private Long tenentId;
    private String orgCode;

    /** 是否需要用电申请单 */
    private String needEletricityApplySheet;
    /** 作业工具名称 */
    private String workToolName;

    /** jha评估id */
    private Long jhaEvaluationId;
    /** 作业是否已完成 */
    private Integer jobFinished;

	//Columns START

    public void setId(final Long value) {
		this.id = value;
	}

	// With IDENTITY, the database assigns the key on insert, so id stays null on a new instance
	// until it is persisted. Hibernate runs the insert at persist time to learn the value rather
	// than waiting for flush.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "Id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}


	@Column(name = "CODE", length = 10)
	public String getCode() {
		return this.code;
	}

	public void setCode(final String value) {
		this.code = value;
	}


	@Column(name = "TYPE", length = 4)
	public String getType() {
		return this.type;
	}

	public void setType(final String value) {
		this.type = value;
	}


	@Column(name = "WORK_LEVEL")
	public Integer getWorkLevel() {
		return this.workLevel;
	}

	public void setWorkLevel(final Integer value) {
		this.workLevel = value;
	}


	// A java.util.Date without @Temporal is mapped by Hibernate as a timestamp, keeping both the
	// date and the time of day; the same holds for the other Date columns.
	@Column(name = "START_TIME")
	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(final Date value) {
		this.startTime = value;
	}


	@Column(name = "END_TIME")
	public Date getEndTime() {
		return this.endTime;
	}

	public void setEndTime(final Date value) {
		this.endTime = value;
	}


	@Column(name = "APPLY_TIME")
	public Date getApplyTime() {
		return this.applyTime;
	}

	public void setApplyTime(final Date value) {
		this.applyTime = value;
	}


	@Column(name = "STATE")
	public Integer getState() {
		return this.state;
	}

	public void setState(final Integer value) {
		this.state = value;
	}


	@Column(name = "APPLY_DEPART_ID")
	public Long getApplyDepartId() {
		return this.applyDepartId;
	}

	public void setApplyDepartId(final Long value) {
		this.applyDepartId = value;
	}


	@Column(name = "APPLY_USER_ID")
	public Long getApplyUserId() {
		return this.applyUserId;
	}

	public void setApplyUserId(final Long value) {
		this.applyUserId = value;
	}


	// At 4000, this is the widest of the varchar columns here; the coordinates are kept as a plain
	// string and are not parsed by the entity.
	@Column(name = "LOCATION_COORDS", length = 4000)
	public String getLocationCoords() {
		return this.locationCoords;
	}

	public void setLocationCoords(final String value) {
		this.locationCoords = value;
	}


	@Column(name = "WORK_CONTENT", length = 200)
	public String getWorkContent() {
		return this.workContent;
	}

	public void setWorkContent(final String value) {
		this.workContent = value;
	}


	@Column(name = "RISK_DISTRICT_ID")
	public Long getRiskDistrictId() {
		return this.riskDistrictId;
	}

	public void setRiskDistrictId(final Long value) {
		this.riskDistrictId = value;
	}


	// Holds a user code of up to 10 characters rather than a numeric id, unlike applyUserId and
	// the other user id columns, which are Long.
	@Column(name = "MONITOR_USER_CODE", length = 10)
	public String getMonitorUserCode() {
		return this.monitorUserCode;
	}

	public void setMonitorUserCode(final String value) {
		this.monitorUserCode = value;
	}


	@Column(name = "EDUCATION_USER_CODE", length = 10)
	public String getEducationUserCode() {
		return this.educationUserCode;
	}

	public void setEducationUserCode(final String value) {
		this.educationUserCode = value;
	}


	@Column(name = "RISK_POINT_ID")
	public Long getRiskPointId() {
		return this.riskPointId;
	}

	public void setRiskPointId(final Long value) {
		this.riskPointId = value;
	}


	@Column(name = "RISK_LEVEL")
	public Integer getRiskLevel() {
		return this.riskLevel;
	}

	public void setRiskLevel(final Integer value) {
		this.riskLevel = value;
	}


	@Column(name = "ATTACHMENT_ID")
	public Long getAttachmentId() {
		return this.attachmentId;
	}

	public void setAttachmentId(final Long value) {
		this.attachmentId = value;
	}


	@Column(name = "DANGER_RECOGANIZE", length = 1000)
	public String getDangerRecoganize() {
		return this.dangerRecoganize;
	}

	public void setDangerRecoganize(final String value) {
		this.dangerRecoganize = value;
	}


	@Column(name = "EDIT_USER_ID")
	public Long getEditUserId() {
		return this.editUserId;
	}

	public void setEditUserId(final Long value) {
		this.editUserId = value;
	}


	@Column(name = "OTHER_SPECIAL_WORK_ID")
	public Long getOtherSpecialWorkId() {
		return this.otherSpecialWorkId;
	}

	public void setOtherSpecialWorkId(final Long value) {
		this.otherSpecialWorkId = value;
	}


	@Column(name = "AUDIT_USER_ID")
	public Long getAuditUserId() {
		return this.auditUserId;
	}

	public void setAuditUserId(final Long value) {
		this.auditUserId = value;
	}


	@Column(name = "AUDIT_TIME")
	public Date getAuditTime() {
		return this.auditTime;
	}

	public void setAuditTime(final Date value) {
		this.auditTime = value;
	}


	@Column(name = "AUDIT_MSG", length = 200)
	public String getAuditMsg() {
		return this.auditMsg;
	}

	public void setAuditMsg(final String value) {
		this.auditMsg = value;
	}


	@Column(name = "CHECK_STATE")
	public Integer getCheckState() {
		return this.checkState;
	}

	public void setCheckState(final Integer value) {
		this.checkState = value;
	}


	@Column(name = "CHECK_USER_ID")
	public Long getCheckUserId() {
		return this.checkUserId;
	}

	public void setCheckUserId(final Long value) {
		this.checkUserId = value;
	}


	@Column(name = "CHECK_TIME")
	public Date getCheckTime() {
		return this.checkTime;
	}

	public void setCheckTime(final Date value) {
		this.checkTime = value;
	}


	@Column(name = "CHECK_REMARK", length = 200)
	public String getCheckRemark() {
		return this.checkRemark;
	}

	public void setCheckRemark(final String value) {
		this.checkRemark = value;
    }


    // A TEXT column so a whole serialized JSON document fits (a varchar of 65535 characters is
    // over MySQL's row limit); the content is stored as a string and not parsed here.
    @Column(name = "WORK_OTHER_INFO_ENTITY_JSON", columnDefinition = "text")
    public String getWorkOtherInfoEntityJson() {
        return this.workOtherInfoEntityJson;
    }

    public void setWorkOtherInfoEntityJson(final String value) {
        this.workOtherInfoEntityJson = value;
    }


    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(final Long value) {
        this.tenentId = value;
    }


    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(final String value) {
        this.orgCode = value;
    }

    // A one-character column like DELETE_FLAG; the entity puts no restriction on which character
    // is stored.
    @Column(name = "NEED_ELETRICITY_APPLY_SHEET", length = 1)
    public String getNeedEletricityApplySheet() {
        return needEletricityApplySheet;
    }

    public void setNeedEletricityApplySheet(String needEletricityApplySheet) {
        this.needEletricityApplySheet = needEletricityApplySheet;
    }

    @Column(name = "WORK_TOOL_NAME", length = 500)
    public String getWorkToolName() {
        return workToolName;
    }

    public void setWorkToolName(String toolName) {
        this.workToolName = toolName;
    }

    @Column(name = "JHA_EVALUATION_ID")
    public Long getJhaEvaluationId() { return jhaEvaluationId; }

    public void setJhaEvaluationId(Long jhaEvaluationId) { this.jhaEvaluationId = jhaEvaluationId; }

    @Column(name = "JOB_FINISHED")
    public Integer getJobFinished() {
        return jobFinished;
    }

    public void setJobFinished(Integer jobFinished) {
        this.jobFinished = jobFinished;
    }

    //Columns END

    @Override
	public String toString() {
		// Multi-line style prints one name=value pair per line under the class name and identity
		// hash. Only id through orgCode are appended, so alarm, deleteFlag and the fields declared
		// after orgCode do not appear in the output.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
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
				.append("locationCoords", getLocationCoords())
				.append("workContent", getWorkContent())
				.append("riskDistrictId", getRiskDistrictId())
				.append("monitorUserCode", getMonitorUserCode())
				.append("educationUserCode", getEducationUserCode())
				.append("riskPointId", getRiskPointId())
				.append("riskLevel", getRiskLevel())
				.append("attachmentId", getAttachmentId())
				.append("dangerRecoganize", getDangerRecoganize())
				.append("editUserId", getEditUserId())
				.append("otherSpecialWorkId", getOtherSpecialWorkId())
				.append("auditUserId", getAuditUserId())
				.append("auditTime", getAuditTime())
				.append("auditMsg", getAuditMsg())
				.append("checkState", getCheckState())
				.append("checkUserId", getCheckUserId())
				.append("checkTime", getCheckTime())
                .append("checkRemark", getCheckRemark())
                .append("workOtherInfoEntityJson", getWorkOtherInfoEntityJson())
                .append("tenentId", getTenentId())
                .append("orgCode", getOrgCode())
				.toString();
	}

	// Hashes the id alone. HashCodeBuilder starts at 17 and multiplies by 37 per append, so a null
	// id gives 17 * 37 = 629 and id 5 gives 629 + 5 = 634. Because IDENTITY assigns the id on
	// insert, the hash of a new instance changes once it is persisted.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// The instanceof test comes first, so null and foreign types return false before the identity
	// check. Hibernate proxies, being subclasses, pass the test, and ids are read through getId so
	// that a proxy answers even though its own fields are unset. EqualsBuilder also treats two
	// null ids as equal, so any two unsaved certificates compare equal.
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof BpWorkSafetyCert)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		final BpWorkSafetyCert other = (BpWorkSafetyCert) obj;
		return new EqualsBuilder().append(getId(), other.getId()).isEquals();
	}
}
