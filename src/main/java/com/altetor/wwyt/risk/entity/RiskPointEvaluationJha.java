/*
 * Maps one row of WWYT_RISK_POINT_EVALUATION_JHA. The row holds a risk point id, a job activity,
 * an analysis time, a risk level and a control number. It also has lazy links to a BaseUser
 * (ANALYZE_USER_ID), a BpJob (JOB_ID) and a set of RiskPointEvaluationJhaItem rows. JPA reads and
 * writes every column through the getters, and two entity listeners fill the audit and common
 * fields on save. A remove becomes a soft delete, and equality rests on the database id alone.
 */
package com.altetor.wwyt.risk.entity;

import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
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

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name="WWYT_RISK_POINT_EVALUATION_JHA")
@SQLDelete(sql = "update WWYT_RISK_POINT_EVALUATION_JHA set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_POINT_EVALUATION_JHA set DELETE_FLAG = '1' where id= ?")
@Where(clause="DELETE_FLAG = '0'")
public class RiskPointEvaluationJha implements java.io.Serializable {

	private Long id;
	private Long riskPointId;
	private String jobActivity;
	private Date analyzeTime;
	private Integer riskLevel;
	private String inControlNo;
	private Long createBy;
	private Date createTime;
	private Long updateBy;
	private Date updateTime;
	private String deleteFlag;
	private String orgCode;
	private Long tenentId;

	public RiskPointEvaluationJha() {
	}

	public void setId(Long value) {
		this.id = value;
	}
	
	// With @Id on a getter, Hibernate uses property access, so every mapping annotation in this
	// class has to stay on a getter. IDENTITY leaves id null until the insert returns the key.
	@Id @GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="Id", unique=true, nullable=false)
	public Long getId() {
		return this.id;
	}
	
	@Column(name="RISK_POINT_ID")
	public Long getRiskPointId() {
		return this.riskPointId;
	}
	
	public void setRiskPointId(Long value) {
		this.riskPointId = value;
	}
	
	// The length only shapes a generated schema; this class does not check values against it.
	@Column(name="JOB_ACTIVITY", length=30)
	public String getJobActivity() {
		return this.jobActivity;
	}
	
	public void setJobActivity(String value) {
		this.jobActivity = value;
	}
	
	@Column(name="ANALYZE_TIME")
	public Date getAnalyzeTime() {
		return this.analyzeTime;
	}
	
	public void setAnalyzeTime(Date value) {
		this.analyzeTime = value;
	}
	
	@Column(name="RISK_LEVEL")
	public Integer getRiskLevel() {
		return this.riskLevel;
	}
	
	public void setRiskLevel(Integer value) {
		this.riskLevel = value;
	}
	
	@Column(name="IN_CONTROL_NO", length=20)
	public String getInControlNo() {
		return this.inControlNo;
	}
	
	public void setInControlNo(String value) {
		this.inControlNo = value;
	}
	
	// AuditingEntityListener fills this field and the three audit fields after it.
	@CreatedBy
	@Column(name="CREATE_BY")
	public Long getCreateBy() {
		return this.createBy;
	}
	
	public void setCreateBy(Long value) {
		this.createBy = value;
	}
	
	@CreatedDate
	@Column(name="CREATE_TIME")
	public Date getCreateTime() {
		return this.createTime;
	}
	
	public void setCreateTime(Date value) {
		this.createTime = value;
	}
	
	@LastModifiedBy
	@Column(name="UPDATE_BY")
	public Long getUpdateBy() {
		return this.updateBy;
	}
	
	public void setUpdateBy(Long value) {
		this.updateBy = value;
	}
	
	@LastModifiedDate
	@Column(name="UPDATE_TIME")
	public Date getUpdateTime() {
		return this.updateTime;
	}
	
	public void setUpdateTime(Date value) {
		this.updateTime = value;
	}
	
	@Column(name="DELETE_FLAG", length=2)
	public String getDeleteFlag() {
		return this.deleteFlag;
	}
	
	public void setDeleteFlag(String value) {
		this.deleteFlag = value;
	}
	
	@Column(name="ORG_CODE", length=100)
	public String getOrgCode() {
		return this.orgCode;
	}
	
	public void setOrgCode(String value) {
		this.orgCode = value;
	}
	
	@Column(name="TENENT_ID")
	public Long getTenentId() {
		return this.tenentId;
	}
	
	public void setTenentId(Long value) {
		this.tenentId = value;
	}

	// Starts empty and keeps insertion order. The link lives in the item table's
	// JHA_EVALUATION_ID. Only persist cascades, so persisting a new evaluation inserts its new
	// items, while soft-deleting the evaluation leaves the item rows as they are.
	private Set<RiskPointEvaluationJhaItem> riskPointEvaluationJhaItems = new LinkedHashSet<RiskPointEvaluationJhaItem>(0);

	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "JHA_EVALUATION_ID")
	public Set<RiskPointEvaluationJhaItem> getRiskPointEvaluationJhaItems() {
		return riskPointEvaluationJhaItems;
	}

	public void setRiskPointEvaluationJhaItems(Set<RiskPointEvaluationJhaItem> riskPointEvaluationJhaItems) {
		this.riskPointEvaluationJhaItems = riskPointEvaluationJhaItems;
	}

	private BaseUser baseUser;
	// The getter may return a Hibernate proxy that loads on first use and fails outside an open
	// session. Persisting this evaluation also inserts a new, unsaved BaseUser set here.
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "ANALYZE_USER_ID")
	public BaseUser getBaseUser() {
		return baseUser;
	}

	public void setBaseUser(BaseUser baseUser) {
		this.baseUser = baseUser;
	}

	private BpJob bpJob;
	// Same lazy, persist-cascading link, here for the job.
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "JOB_ID")
	public BpJob getBpJob() {
		return bpJob;
	}

	public void setBpJob(BpJob bpJob) {
		this.bpJob = bpJob;
	}

	// Only scalar columns are printed, so logging an instance never loads the lazy items, user or
	// job.
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("id", getId()).append("riskPointId", getRiskPointId()).append("jobActivity", getJobActivity()).append("analyzeTime", getAnalyzeTime()).append("riskLevel", getRiskLevel()).append("inControlNo", getInControlNo()).append("createBy", getCreateBy()).append("createTime", getCreateTime()).append("updateBy", getUpdateBy()).append("updateTime", getUpdateTime()).append("deleteFlag", getDeleteFlag()).append("orgCode", getOrgCode()).append("tenentId", getTenentId())
		.toString();
	}

	// HashCodeBuilder starts at 17 and multiplies by 37. An unsaved instance therefore hashes to
	// 17*37 = 629, and once saved with id 5 it hashes to 629 + 5 = 634. An instance added to a
	// hash set before saving is then missed by lookups.
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// instanceof lets a Hibernate proxy subclass match, and reading through getId lets the proxy
	// supply its id. EqualsBuilder counts two null ids as equal, so any two unsaved instances
	// compare equal.
	public boolean equals(Object obj) {
		if(!(obj instanceof RiskPointEvaluationJha)) {
			return false;
		}
		if(this == obj) {
			return true;
		}

		RiskPointEvaluationJha other = (RiskPointEvaluationJha)obj;
		return new EqualsBuilder()
		.append(getId(), other.getId())
		.isEquals();
	}

}
