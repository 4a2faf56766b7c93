/*
 * Maps one row of wwyt_bp_exam_standard as a JPA entity, holding a name, item text, a total score,
 * a status and the maker and audit user with their times and a remark, with the mapping
 * annotations on the getters so the provider works through the getter and setter pairs. A delete
 * through the persistence context becomes an update that sets DELETE_FLAG to '1', and every entity
 * query is restricted to rows whose flag is '0'. When auditing is enabled, Spring Data's auditing
 * listener fills the create and update columns on save, while the maker and audit columns are set
 * only by callers. Equality and hashing use the database-generated id alone.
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
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table(name="wwyt_bp_exam_standard")
@SQLDelete(sql = "update wwyt_bp_exam_standard set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_bp_exam_standard set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpExamStandard implements Serializable {

	 
	/**
	* id
	*/
	private Long                             id;
	/**
	 * exam_name
	 */
	private String                             examName;

	/**
	* num
	*/
	private String                            num;

	/**
	* 考核标准制定人
	*/
	private Long                             makerId;

	/**
	* 考核标准制定时间
	*/
	private Date                             makeTime;

	/**
	* 考核项
	*/
	private String                            itemExam;

	/**
	* 状态
	*/
	private Integer                             status;

	/**
	* item_total_score
	*/
	private Integer                             itemTotalScore;

	/**
	* 考核标准审核人
	*/
	private Long                             auditUserId;

	/**
	* 考核标准审核时间
	*/
	private Date                             auditTime;

	/**
	* 审核备注
	*/
	private String                            auditRemark;

	/**
	* create_by
	*/
	private Long                             createBy;

	/**
	* create_time
	*/
	private Date                             createTime;

	/**
	* update_by
	*/
	private Long                             updateBy;

	/**
	* update_time
	*/
	private Date                             updateTime;

	/**
	* delete_flag
	*/

	private String                            deleteFlag;

	/**
	* org_code
	*/
	private String                            orgCode;

	/**
	* tenent_id
	*/
	private Long                             tenentId;

	 // JPA needs this no-argument constructor to create instances for loaded rows.
	 public BpExamStandard() {
		super();
	}

	// This setter is public because, with property access, the provider stores the
	// database-assigned key through it after insert.
	public void setId(Long  value) {
		this.id = value;
	}
	// With IDENTITY the key comes from the database on insert, so getId() returns null for a
	// standard that has not yet been flushed.
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name ="Id", unique=true, nullable=false)
	public Long getId() {
		return this.id;
	}
	@Column(name="EXAM_NAME"  ,length=100)
	public String getExamName() {
		return this.examName;
	}
	public void setExamName(String value) {
		this.examName = value;
	}
	@Column(name="NUM" ,length=10)	
	public String getNum() {
		return this.num;
	}
	
	public void setNum(String value) {
		this.num = value;
	}
	// MAKER_ID and MAKE_TIME carry no auditing annotations, so the listener never writes them;
	// unlike CREATE_BY and CREATE_TIME, they hold whatever the caller sets.
	@Column(name="MAKER_ID" )	
	public Long getMakerId() {
		return this.makerId;
	}
	
	public void setMakerId(Long value) {
		this.makerId = value;
	}
	@Column(name="MAKE_TIME" )	
	public Date getMakeTime() {
		return this.makeTime;
	}
	
	public void setMakeTime(Date value) {
		this.makeTime = value;
	}
	@Column(name="ITEM_EXAM"  ,length=500)	
	public String getItemExam() {
		return this.itemExam;
	}
	
	public void setItemExam(String value) {
		this.itemExam = value;
	}
	@Column(name="STATUS" )	
	public Integer getStatus() {
		return this.status;
	}
	
	public void setStatus(Integer value) {
		this.status = value;
	}
	@Column(name="ITEM_TOTAL_SCORE" )	
	public Integer getItemTotalScore() {
		return this.itemTotalScore;
	}
	
	public void setItemTotalScore(Integer value) {
		this.itemTotalScore = value;
	}
	// The audit user, time and remark are plain columns that the caller sets, separate from
	// UPDATE_BY and UPDATE_TIME, which the auditing listener overwrites on every save.
	@Column(name="AUDIT_USER_ID" )	
	public Long getAuditUserId() {
		return this.auditUserId;
	}
	
	public void setAuditUserId(Long value) {
		this.auditUserId = value;
	}
	@Column(name="AUDIT_TIME" )	
	public Date getAuditTime() {
		return this.auditTime;
	}
	
	public void setAuditTime(Date value) {
		this.auditTime = value;
	}
	// A remark longer than 200 characters exceeds the column length declared here.
	@Column(name="AUDIT_REMARK"  ,length=200)
	public String getAuditRemark() {
		return this.auditRemark;
	}
	
	public void setAuditRemark(String value) {
		this.auditRemark = value;
	}
	// On first persist, AuditingEntityListener takes this value from the application's auditor
	// source, which must supply a Long; the LastModified pair below is refreshed on each update.
	@CreatedBy
    @Column(name="CREATE_BY" )
	public Long getCreateBy() {
		return this.createBy;
	}
	
	public void setCreateBy(Long value) {
		this.createBy = value;
	}
	@CreatedDate
	@Column(name="CREATE_TIME" )	
	public Date getCreateTime() {
		return this.createTime;
	}
	
	public void setCreateTime(Date value) {
		this.createTime = value;
	}
	@LastModifiedBy
	@Column(name="UPDATE_BY" )
	public Long getUpdateBy() {
		return this.updateBy;
	}
	
	public void setUpdateBy(Long value) {
		this.updateBy = value;
	}
	@LastModifiedDate
	@Column(name="UPDATE_TIME" )	
	public Date getUpdateTime() {
		return this.updateTime;
	}
	
	public void setUpdateTime(Date value) {
		this.updateTime = value;
	}
	// This holds '0' for a live row and '1' once the entity has been deleted through the
	// persistence context.
	@Column(name="DELETE_FLAG"  ,length=2)
	public String getDeleteFlag() {
		return this.deleteFlag;
	}
	
	public void setDeleteFlag(String value) {
		this.deleteFlag = value;
	}
	@Column(name="ORG_CODE"  ,length=100)	
	public String getOrgCode() {
		return this.orgCode;
	}
	
	public void setOrgCode(String value) {
		this.orgCode = value;
	}
	@Column(name="TENENT_ID" )	
	public Long getTenentId() {
		return this.tenentId;
	}
	
	public void setTenentId(Long value) {
		this.tenentId = value;
	}
	@Override
    public String toString() {
		// MULTI_LINE_STYLE gives each field its own line, and reading through the getters makes a
		// lazy proxy load its state when printed.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("id", getId());
        builder.append("examName", getExamName());
		builder.append("num", getNum());
        builder.append("makerId", getMakerId());
        builder.append("makeTime", getMakeTime());
        builder.append("itemExam", getItemExam());
        builder.append("status", getStatus());
        builder.append("itemTotalScore", getItemTotalScore());
        builder.append("auditUserId", getAuditUserId());
        builder.append("auditTime", getAuditTime());
        builder.append("auditRemark", getAuditRemark());
        builder.append("createBy", getCreateBy());
        builder.append("createTime", getCreateTime());
        builder.append("updateBy", getUpdateBy());
        builder.append("updateTime", getUpdateTime());
        builder.append("deleteFlag", getDeleteFlag());
        builder.append("orgCode", getOrgCode());
        builder.append("tenentId", getTenentId());
        return builder.toString();
   }
      @Override
      public int hashCode() {
      	// The hash covers only the id, so it changes when the id is assigned on insert, and every
      	// unsaved instance, having a null id, gets the same hash.
      	return new HashCodeBuilder().append(getId()).toHashCode();
      }
    
      @Override
      public boolean equals(Object obj) {
        // The instanceof check returns false for null and unrelated types before the cast, and it
        // still admits subclasses such as provider proxies.
        if(!(obj instanceof BpExamStandard))
            return false;
        if(this == obj)
            return true;
        BpExamStandard other = (BpExamStandard)obj;
        // Two instances are equal when getId() gives equal ids; EqualsBuilder counts two null ids
        // as equal, so two unsaved instances compare equal.
        return new EqualsBuilder()
         .append(getId(),other.getId())
         .isEquals();
      }
}
