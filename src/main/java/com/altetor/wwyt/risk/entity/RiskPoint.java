/*
 * Maps one risk point row of WWYT_RISK_POINT as a JPA entity, with Chinese doc comments giving
 * each column's meaning. Because @Id sits on getId, the provider uses property access, so every
 * persistent value is read and written through the getter/setter pairs, and the mapping
 * annotations sit on the getters. Deletes become a flag update, and reads are filtered to
 * unflagged rows. Spring Data's AuditingEntityListener fills the four audit columns on save.
 * Associations to the district, department, user and the latest SCL and JHA evaluations load
 * lazily and cascade only on persist, while equals and hashCode rest solely on the id.
 */
package com.altetor.wwyt.risk.entity;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.OneToOne;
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

@EntityListeners({ AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table(name = "WWYT_RISK_POINT")
@SQLDelete(sql = "update WWYT_RISK_POINT set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_POINT set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskPoint implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 风险点名称
	 */
	@NotNull(field = "名称")
	private String name;

	/**
	 * 风险点代码
	 */
	private String code;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 风险点状态
	 */
	private Integer state;

	/**
	 * 风险等级
	 */
	private Integer riskLevel;

	// Accident type text, limited to 500 characters by its column. It has no doc comment and is
	// not included in toString.
	private String accidentType;

	/**
	 * 安全性评估状态
	 */
	private Integer sclEvaluationState;

	/**
	 * 作业安全性评估状态
	 */
	private Integer jhaEvaluationState;

	/**
	 * 创建者
	 */
	private Long createBy;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 更新者
	 */
	private Long updateBy;

	/**
	 * 更新时间
	 */
	private Date updateTime;

	/**
	 * 删除标记
	 */
	private String deleteFlag;

	/**
	 * 组织编号
	 */
	private String orgCode;

	/**
	 * 租户代码
	 */
	private Long tenentId;

	/**
	 * 上次评估时间
	 */
	private Date lastEvaluationTime;

	/**
	 * 风险点类型
	 */
	@NotNull(field = "风险点类型")
	private String type;
	
	/**
	 * 安全防范标准与要求
	 */
	private String standard;
	
	/**
	 * 不符合标准状况增加的后果
	 */
	private String unstandardSituationConsequence;
	
	/**
	 * 关联模块
	 */
	private String relatedModule;
	
	/**
	 * 关联模块ID
	 */
	private Long relatedModuleId;


	private RiskDistrict riskDistrict;

	@Column(name = "CONTROL_LEVEL_ID")
	private Long controlLevelId;

	private BpDepart responsibleDepart;
	
	private BaseUser responsibleUser;
	
	// Points to the most recent SCL evaluation through LAST_SCL_EVALUATION_ID. sclEvaluationState
	// and lastEvaluationTime are separate columns and are not derived from it in this class.
	private RiskPointEvaluationScl riskPointEvaluationScl;
	
	private RiskPointEvaluationJha riskPointEvaluationJha;
	
	// Under property access the provider calls this setter to load the key. With the IDENTITY
	// strategy the database assigns the value only when the insert runs, so a new instance reports
	// a null id until then.
	public void setId(Long value) {
		this.id = value;
	}
	/**
	 * 主键
	 * 
	 * @return Long
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "Id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}
	
	// No length check happens in this class; the 500 limit applies only in the database column.
	@Column(name = "ACCIDENT_TYPE", length = 500)
	public String getAccidentType() {
		return this.accidentType;
	}

	public void setAccidentType(String accidentType) {
		this.accidentType = accidentType;
	}

	/**
	 * 风险点名称
	 * 
	 * @return String
	 */
	@Column(name = "NAME", length = 50)
	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * 风险点代码
	 * 
	 * @return String
	 */
	@Column(name = "CODE", length = 10)
	public String getCode() {
		return this.code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	/**
	 * 描述
	 * 
	 * @return String
	 */
	@Column(name = "DESCRIPTION", length = 500)
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * 风险点状态
	 * 
	 * @return Integer
	 */
	@Column(name = "STATE")
	public Integer getState() {
		return this.state;
	}

	public void setState(Integer value) {
		this.state = value;
	}

	/**
	 * 风险等级
	 * 
	 * @return Integer
	 */
	@Column(name = "RISK_LEVEL")
	public Integer getRiskLevel() {
		return this.riskLevel;
	}

	public void setRiskLevel(Integer value) {
		this.riskLevel = value;
	}

	/**
	 * 安全性评估状态
	 * 
	 * @return Integer
	 */
	@Column(name = "SCL_EVALUATION_STATE")
	public Integer getSclEvaluationState() {
		return this.sclEvaluationState;
	}

	public void setSclEvaluationState(Integer value) {
		this.sclEvaluationState = value;
	}

	/**
	 * 作业安全性评估状态
	 * 
	 * @return Integer
	 */
	@Column(name = "JHA_EVALUATION_STATE")
	public Integer getJhaEvaluationState() {
		return this.jhaEvaluationState;
	}

	public void setJhaEvaluationState(Integer value) {
		this.jhaEvaluationState = value;
	}

	/**
	 * 创建者
	 * 
	 * @return Long
	 */
	@CreatedBy
	@Column(name = "CREATE_BY")
	public Long getCreateBy() {
		return this.createBy;
	}

	public void setCreateBy(Long value) {
		this.createBy = value;
	}

	/**
	 * 创建时间
	 * 
	 * @return Date
	 */
	@CreatedDate
	@Column(name = "CREATE_TIME")
	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date value) {
		this.createTime = value;
	}

	/**
	 * 更新者
	 * 
	 * @return Long
	 */
	@LastModifiedBy
	@Column(name = "UPDATE_BY")
	public Long getUpdateBy() {
		return this.updateBy;
	}

	public void setUpdateBy(Long value) {
		this.updateBy = value;
	}

	/**
	 * 更新时间
	 * 
	 * @return Date
	 */
	@LastModifiedDate
	@Column(name = "UPDATE_TIME")
	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date value) {
		this.updateTime = value;
	}

	/**
	 * 删除标记
	 * 
	 * @return String
	 */
	@Column(name = "DELETE_FLAG", length = 2)
	public String getDeleteFlag() {
		return this.deleteFlag;
	}

	// Setting '1' here and saving goes through a normal update, which also hides the row. The
	// @SQLDelete statement is used only when the entity is removed.
	public void setDeleteFlag(String value) {
		this.deleteFlag = value;
	}

	/**
	 * 组织编号
	 * 
	 * @return String
	 */
	@Column(name = "ORG_CODE", length = 100)
	public String getOrgCode() {
		return this.orgCode;
	}

	public void setOrgCode(String value) {
		this.orgCode = value;
	}

	@Column(name = "LAST_EVALUATION_TIME")
	public Date getLastEvaluationTime() {
		return lastEvaluationTime;
	}

	public void setLastEvaluationTime(Date lastEvaluationTime) {
		this.lastEvaluationTime = lastEvaluationTime;
	}

	/**
	 * 租户ID
	 * 
	 * @return Long
	 */
	@Column(name = "TENENT_ID")
	public Long getTenentId() {
		return this.tenentId;
	}

	public void setTenentId(Long value) {
		this.tenentId = value;
	}

	// LAZY loading returns a proxy until the district is first accessed, which needs an open
	// session. CascadeType.PERSIST alone means persisting a new RiskPoint also persists a new,
	// unsaved district, but merge, refresh and remove are not cascaded.
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "RISK_DISTRICT_ID")
	public RiskDistrict getRiskDistrict() {
		return riskDistrict;
	}

	public void setRiskDistrict(RiskDistrict riskDistrict) {
		this.riskDistrict = riskDistrict;
	}

	public Long getControlLevelId() {
		return controlLevelId;
	}

	public void setControlLevelId(Long controlLevelId) {
		this.controlLevelId = controlLevelId;
	}

	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "RESPONSIBLE_DEPART_ID")
	public BpDepart getResponsibleDepart() {
		return responsibleDepart;
	}

	public void setResponsibleDepart(BpDepart bpDepart) {
		this.responsibleDepart = bpDepart;
	}

	// Same lazy, persist-only cascade as the district; the join column RESPONSIBLE_PERSON_ID is
	// named differently from the property.
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "RESPONSIBLE_PERSON_ID")
	public BaseUser getResponsibleUser() {
		return responsibleUser;
	}

	public void setResponsibleUser(BaseUser baseUser) {
		this.responsibleUser = baseUser;
	}

	// The foreign key LAST_SCL_EVALUATION_ID is held in this table. Replacing the evaluation
	// object changes which evaluation the point references, and the previous evaluation is not
	// deleted because removal is not cascaded.
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "LAST_SCL_EVALUATION_ID")
	public RiskPointEvaluationScl getRiskPointEvaluationScl() {
		return riskPointEvaluationScl;
	}

	public void setRiskPointEvaluationScl(RiskPointEvaluationScl riskPointEvaluationScl) {
		this.riskPointEvaluationScl = riskPointEvaluationScl;
	}

	// Mirrors the SCL link through LAST_JHA_EVALUATION_ID, with the same lazy, persist-only
	// behaviour.
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "LAST_JHA_EVALUATION_ID")
	public RiskPointEvaluationJha getRiskPointEvaluationJha() {
		return riskPointEvaluationJha;
	}

	public void setRiskPointEvaluationJha(RiskPointEvaluationJha riskPointEvaluationJha) {
		this.riskPointEvaluationJha = riskPointEvaluationJha;
	}
	
	/**
	 * 风险点类型
	 */
	@Column(name = "TYPE", length = 10)
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "STANDARD", length = 1000)
	public String getStandard() {
		return standard;
	}
	
	/**
	 * 关联模块
	 * */
	@Column(name = "RELATED_MODULE", length = 20)
	public String getRelatedModule() {
		return relatedModule;
	}
	public void setRelatedModule(String relatedModule) {
		this.relatedModule = relatedModule;
	}
	
	/**
	 * 关联模块ID
	 * */
	@Column(name = "RELATED_MODULE_ID")
	public Long getRelatedModuleId() {
		return relatedModuleId;
	}
	public void setRelatedModuleId(Long relatedModuleId) {
		this.relatedModuleId = relatedModuleId;
	}
	
	public void setStandard(String standard) {
		this.standard = standard;
	}
	
	// This column name is written in lower case, unlike the others, so how it is matched depends
	// on the database's identifier case rules.
	@Column(name = "unstandard_situation_consequence", length = 1000)
	public String getUnstandardSituationConsequence() {
		return unstandardSituationConsequence;
	}
	public void setUnstandardSituationConsequence(String unstandardSituationConsequence) {
		this.unstandardSituationConsequence = unstandardSituationConsequence;
	}
	// Multi-line dump of the scalar columns only. The lazy associations are left out, so logging
	// an entity does not touch them. accidentType, type, standard, the consequence text, the
	// related module fields and lastEvaluationTime are omitted as well.
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", getId()).append("name", getName()).append("code", getCode())
				.append("description", getDescription()).append("state", getState())
				.append("riskLevel", getRiskLevel()).append("sclEvaluationState", getSclEvaluationState())
				.append("jhaEvaluationState", getJhaEvaluationState()).append("createBy", getCreateBy())
				.append("createTime", getCreateTime()).append("updateBy", getUpdateBy())
				.append("updateTime", getUpdateTime()).append("deleteFlag", getDeleteFlag())
				.append("orgCode", getOrgCode()).append("tenentId", getTenentId()).toString();
	}

	// Hashes the id alone through HashCodeBuilder with its default seeds, matching equals. Before
	// insert the id is null, so an instance added to a hash-based set before saving is filed under
	// a different hash than the one it has after the IDENTITY key is assigned.
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// The instanceof check comes first, so null and other types return false. It also accepts
	// Hibernate proxy subclasses of RiskPoint.
	public boolean equals(Object obj) {
		if (!(obj instanceof RiskPoint))
			return false;
		if (this == obj)
			return true;
		RiskPoint other = (RiskPoint) obj;
		// Reads both ids through getters, so a lazy proxy yields its real id. Two unsaved points
		// whose ids are both null compare equal, because EqualsBuilder treats two nulls as equal.
		return new EqualsBuilder().append(getId(), other.getId()).isEquals();
	}
}
