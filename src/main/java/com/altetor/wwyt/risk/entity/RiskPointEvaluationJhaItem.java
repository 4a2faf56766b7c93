/*
 * Maps one row of WWYT_RISK_POINT_EVALUATION_JHA_ITEM: a check item with its risk source and
 * consequence, plus numeric likehood, exposure, consequence level, danger and risk level, plus
 * five control-method texts. Items belong to a RiskPointEvaluationJha, whose collection writes the
 * JHA_EVALUATION_ID link that this class also maps as jhaEvaluationId. As with the parent, a
 * remove becomes a soft delete, loads see only DELETE_FLAG = '0' rows, and the audit listeners
 * fill the create and update fields. Unlike the parent, equality and hashing compare content, and
 * this decides how items behave inside the parent's set.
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
 * The soft-delete UPDATE sets only DELETE_FLAG and keys on id, so a removed item keeps its row and
 * its JHA_EVALUATION_ID value.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name="WWYT_RISK_POINT_EVALUATION_JHA_ITEM")
@SQLDelete(sql = "update WWYT_RISK_POINT_EVALUATION_JHA_ITEM set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_POINT_EVALUATION_JHA_ITEM set DELETE_FLAG = '1' where id= ?")
@Where(clause="DELETE_FLAG = '0'")
public class RiskPointEvaluationJhaItem implements java.io.Serializable {

	private Long id;
	// Maps the same column that the parent's collection writes, and nothing in this class keeps
	// the two in step. The value takes part in both hashCode and equals.
	private Long jhaEvaluationId;
	private String checkItem;
	// riskSource and consequence are the only fields carrying this validation constraint. The
	// constraint sits on the field, while the JPA mapping sits on the getter.
	@NotNull(field = "风险源或潜在事件")
	private String riskSource;
	@NotNull(field = "可能发生的事故类型及后果")
	private String consequence;
	// Float equality compares bit patterns, so in both equals and hashCode 0.0f and -0.0f differ,
	// while NaN matches NaN; the same holds for exposure.
	private Float likehood;
	private Float exposure;
	private Integer consequenceLevel;
	// danger takes no part in equals or hashCode, so changing it does not move an item inside a
	// hash set.
	private Float danger;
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
	private String deleteFlag;
	private String orgCode;
	private Long tenentId;

	public RiskPointEvaluationJhaItem() {
	}

	public void setId(Long value) {
		this.id = value;
	}
	
	// Property access as in the parent; the database supplies id on insert, and it stays null
	// before then.
	@Id @GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="Id", unique=true, nullable=false)
	public Long getId() {
		return this.id;
	}
	
	@Column(name="JHA_EVALUATION_ID")
	public Long getJhaEvaluationId() {
		return this.jhaEvaluationId;
	}
	
	public void setJhaEvaluationId(Long value) {
		this.jhaEvaluationId = value;
	}
	
	// Lengths here and on the other text columns (100, 500, 200) only shape a generated schema;
	// this class does not check them.
	@Column(name="CHECK_ITEM", length=50)
	public String getCheckItem() {
		return this.checkItem;
	}
	
	public void setCheckItem(String value) {
		this.checkItem = value;
	}
	
	@Column(name="RISK_SOURCE", length=100)
	public String getRiskSource() {
		return this.riskSource;
	}
	
	public void setRiskSource(String value) {
		this.riskSource = value;
	}
	
	@Column(name="CONSEQUENCE", length=500)
	public String getConsequence() {
		return this.consequence;
	}
	
	public void setConsequence(String value) {
		this.consequence = value;
	}
	
	@Column(name="LIKEHOOD")
	public Float getLikehood() {
		return this.likehood;
	}
	
	public void setLikehood(Float value) {
		this.likehood = value;
	}
	
	@Column(name="EXPOSURE")
	public Float getExposure() {
		return this.exposure;
	}
	
	public void setExposure(Float value) {
		this.exposure = value;
	}
	
	@Column(name="CONSEQUENCE_LEVEL")
	public Integer getConsequenceLevel() {
		return this.consequenceLevel;
	}
	
	public void setConsequenceLevel(Integer value) {
		this.consequenceLevel = value;
	}
	
	@Column(name="DANGER")
	public Float getDanger() {
		return this.danger;
	}
	
	public void setDanger(Float value) {
		this.danger = value;
	}
	
	@Column(name="RISK_LEVEL")
	public Integer getRiskLevel() {
		return this.riskLevel;
	}
	
	public void setRiskLevel(Integer value) {
		this.riskLevel = value;
	}
	
	@Column(name="CONTROL_METHOD_TECH", length=200)
	public String getControlMethodTech() {
		return this.controlMethodTech;
	}
	
	public void setControlMethodTech(String value) {
		this.controlMethodTech = value;
	}
	
	@Column(name="CONTROL_METHOD_MANAGE", length=200)
	public String getControlMethodManage() {
		return this.controlMethodManage;
	}
	
	public void setControlMethodManage(String value) {
		this.controlMethodManage = value;
	}
	
	@Column(name="CONTROL_METHOD_TRAIN", length=200)
	public String getControlMethodTrain() {
		return this.controlMethodTrain;
	}
	
	public void setControlMethodTrain(String value) {
		this.controlMethodTrain = value;
	}
	
	@Column(name="CONTROL_METHOD_PROTECT", length=200)
	public String getControlMethodProtect() {
		return this.controlMethodProtect;
	}
	
	public void setControlMethodProtect(String value) {
		this.controlMethodProtect = value;
	}
	
	@Column(name="CONTROL_METHOD_EMEGENCY", length=200)
	public String getControlMethodEmegency() {
		return this.controlMethodEmegency;
	}
	
	public void setControlMethodEmegency(String value) {
		this.controlMethodEmegency = value;
	}
	
	// AuditingEntityListener fills this on insert, and equals and hashCode both ignore it, as they
	// do createTime.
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
	
	// Left out of equals and hashCode, so two copies of a row that differ only in this flag
	// compare equal.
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

	// Prints every column, including the audit fields; the class has no associations, so nothing
	// lazy is loaded.
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("id", getId()).append("jhaEvaluationId", getJhaEvaluationId()).append("checkItem", getCheckItem()).append("riskSource", getRiskSource()).append("consequence", getConsequence()).append("likehood", getLikehood()).append("exposure", getExposure()).append("consequenceLevel", getConsequenceLevel()).append("danger", getDanger()).append("riskLevel", getRiskLevel()).append("controlMethodTech", getControlMethodTech()).append("controlMethodManage", getControlMethodManage()).append("controlMethodTrain", getControlMethodTrain()).append("controlMethodProtect", getControlMethodProtect()).append("controlMethodEmegency", getControlMethodEmegency()).append("createBy", getCreateBy()).append("createTime", getCreateTime()).append("updateBy", getUpdateBy()).append("updateTime", getUpdateTime()).append("deleteFlag", getDeleteFlag()).append("orgCode", getOrgCode()).append("tenentId", getTenentId())
		.toString();
	}

	// Nearly every column feeds the hash, starting from 1 and folding in with factor 31. Editing
	// any of these fields while the item sits in the parent's LinkedHashSet leaves it under a
	// stale hash, so contains and remove then miss it. The fields danger, createBy, createTime and
	// deleteFlag are not part of the hash, nor are id, updateBy, updateTime, orgCode and tenentId,
	// which saving assigns.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With checkItem "A" (hash 65), this step gives 31*1 + 65 = 96. Each later null field then
		// just multiplies by 31, wrapping on int overflow.
		result = prime * result + ((checkItem == null) ? 0 : checkItem.hashCode());
		result = prime * result + ((consequence == null) ? 0 : consequence.hashCode());
		result = prime * result + ((consequenceLevel == null) ? 0 : consequenceLevel.hashCode());
		result = prime * result + ((controlMethodEmegency == null) ? 0 : controlMethodEmegency.hashCode());
		result = prime * result + ((controlMethodManage == null) ? 0 : controlMethodManage.hashCode());
		result = prime * result + ((controlMethodProtect == null) ? 0 : controlMethodProtect.hashCode());
		result = prime * result + ((controlMethodTech == null) ? 0 : controlMethodTech.hashCode());
		result = prime * result + ((controlMethodTrain == null) ? 0 : controlMethodTrain.hashCode());
		result = prime * result + ((exposure == null) ? 0 : exposure.hashCode());
		result = prime * result + ((jhaEvaluationId == null) ? 0 : jhaEvaluationId.hashCode());
		result = prime * result + ((likehood == null) ? 0 : likehood.hashCode());
		result = prime * result + ((riskLevel == null) ? 0 : riskLevel.hashCode());
		result = prime * result + ((riskSource == null) ? 0 : riskSource.hashCode());
		return result;
	}

	// The check uses getClass rather than instanceof, so a Hibernate proxy subclass is never equal
	// to a plain instance with the same values. hashCode uses a subset of the fields compared
	// here, which keeps the two consistent.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Returns false for null before getClass would throw.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Every field pair below follows one pattern: two nulls match, otherwise the left value's
		// equals decides, and the first mismatch returns false.
		RiskPointEvaluationJhaItem other = (RiskPointEvaluationJhaItem) obj;
		if (checkItem == null) {
			if (other.checkItem != null) {
				return false;
			}
		} else if (!checkItem.equals(other.checkItem)) {
			return false;
		}
		if (consequence == null) {
			if (other.consequence != null) {
				return false;
			}
		} else if (!consequence.equals(other.consequence)) {
			return false;
		}
		if (consequenceLevel == null) {
			if (other.consequenceLevel != null) {
				return false;
			}
		} else if (!consequenceLevel.equals(other.consequenceLevel)) {
			return false;
		}
		if (controlMethodEmegency == null) {
			if (other.controlMethodEmegency != null) {
				return false;
			}
		} else if (!controlMethodEmegency.equals(other.controlMethodEmegency)) {
			return false;
		}
		if (controlMethodManage == null) {
			if (other.controlMethodManage != null) {
				return false;
			}
		} else if (!controlMethodManage.equals(other.controlMethodManage)) {
			return false;
		}
		if (controlMethodProtect == null) {
			if (other.controlMethodProtect != null) {
				return false;
			}
		} else if (!controlMethodProtect.equals(other.controlMethodProtect)) {
			return false;
		}
		if (controlMethodTech == null) {
			if (other.controlMethodTech != null) {
				return false;
			}
		} else if (!controlMethodTech.equals(other.controlMethodTech)) {
			return false;
		}
		if (controlMethodTrain == null) {
			if (other.controlMethodTrain != null) {
				return false;
			}
		} else if (!controlMethodTrain.equals(other.controlMethodTrain)) {
			return false;
		}
		if (exposure == null) {
			if (other.exposure != null) {
				return false;
			}
		} else if (!exposure.equals(other.exposure)) {
			return false;
		}
		// An unsaved item, with a null id, is equal only to itself.
		if (id == null || other.id == null) {
			// So two unsaved items with identical content share a hash but stay distinct, and the
			// parent's LinkedHashSet keeps both.
			return false;
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (jhaEvaluationId == null) {
			if (other.jhaEvaluationId != null) {
				return false;
			}
		} else if (!jhaEvaluationId.equals(other.jhaEvaluationId)) {
			return false;
		}
		if (likehood == null) {
			if (other.likehood != null) {
				return false;
			}
		} else if (!likehood.equals(other.likehood)) {
			return false;
		}
		// orgCode is checked here but not hashed, so items that differ only in orgCode land in the
		// same hash bucket yet never match; tenentId below works the same way.
		if (orgCode == null) {
			if (other.orgCode != null) {
				return false;
			}
		} else if (!orgCode.equals(other.orgCode)) {
			return false;
		}
		if (riskLevel == null) {
			if (other.riskLevel != null) {
				return false;
			}
		} else if (!riskLevel.equals(other.riskLevel)) {
			return false;
		}
		if (riskSource == null) {
			if (other.riskSource != null) {
				return false;
			}
		} else if (!riskSource.equals(other.riskSource)) {
			return false;
		}
		if (tenentId == null) {
			if (other.tenentId != null) {
				return false;
			}
		} else if (!tenentId.equals(other.tenentId)) {
			return false;
		}
		// Because updateBy and updateTime are compared, a copy of a row read before an update does
		// not equal a copy read after it.
		if (updateBy == null) {
			if (other.updateBy != null) {
				return false;
			}
		} else if (!updateBy.equals(other.updateBy)) {
			return false;
		}
		if (updateTime == null) {
			if (other.updateTime != null) {
				return false;
			}
		} else if (!updateTime.equals(other.updateTime)) {
			return false;
		}
		// Reached only when both ids are non-null and equal and every other compared field
		// matches.
		return true;
	}


}
