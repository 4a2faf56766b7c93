/*
 * Maps one row of wwyt_bp_exam_assess as a JPA entity, holding an exam id, the assessed person and
 * examiner ids, an item text and its score, with the mapping annotations on the getters so the
 * provider reads and writes state through each getter and setter pair. A delete through the
 * persistence context runs an update that sets DELETE_FLAG to '1', and every entity query is
 * limited to rows whose flag is '0', so deleted rows stay in the table but no longer load. When
 * auditing is enabled, Spring Data's auditing listener fills the creator, modifier and timestamp
 * columns on save. Equality and hashing rest only on the database-generated id.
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
@Table(name="wwyt_bp_exam_assess")
@SQLDelete(sql = "update wwyt_bp_exam_assess set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_bp_exam_assess set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpExamAssess implements Serializable {

	 
	/**
	* id
	*/
	private Long                             id;
    /**
    * 考试id
    */
    private Long examId;

	/**
	* num
	*/
	private String                            num;

	/**
	* 被考核人id
	*/
	private Long                             examPersonId;

	/**
	* 考核时间
	*/
	private Date							  examTime;

	/**
	* 考核人id
	*/
	private Long                             examinerId;

	/**
	* item_exam
	*/
	private String                            itemExam;

	/**
	* item_exam_score
	*/
	private Integer                             itemExamScore;

    /**
     * 状态
     */
    private Integer                             state;

	/**
	* create_by
	*/
	private Long                             createBy;

	/**
	* create_time
	*/
	private Date							  createTime;

	/**
	* update_by
	*/
	private Long                             updateBy;

	/**
	* update_time
	*/
	private Date							  updateTime;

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

	
	 // JPA needs this no-argument constructor to create instances for rows read from the database.
	 public BpExamAssess() {
		super();
	}

	// This setter is public because, with property access, the provider writes the generated key
	// back through it after the insert.
	public void setId(Long  value) {
		this.id = value;
	}
	// With IDENTITY the id stays null until the insert runs and the database returns the key, so a
	// new instance has no id before it is flushed.
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name ="Id", unique=true, nullable=false)
	public Long getId() {
		return this.id;
	}
    @Column(name="EXAM_ID" ,length=100)
    public Long getExamId() {
        return examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }
    @Column(name="STATE" )
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

	@Column(name="NUM" ,length=10)	
	public String getNum() {
		return this.num;
	}
	
	public void setNum(String value) {
		this.num = value;
	}
	@Column(name="EXAM_PERSON_ID" )	
	public Long getExamPersonId() {
		return this.examPersonId;
	}
	
	public void setExamPersonId(Long value) {
		this.examPersonId = value;
	}
	@Column(name="EXAM_TIME" )	
	public Date getExamTime() {
		return this.examTime;
	}
	
	public void setExamTime(Date value) {
		this.examTime = value;
	}
	@Column(name="EXAMINER_ID"  ,length=500)
	public Long getExaminerId() {
		return this.examinerId;
	}
	
	public void setExaminerId(Long value) {
		this.examinerId = value;
	}
	@Column(name="ITEM_EXAM"  ,length=500)	
	public String getItemExam() {
		return this.itemExam;
	}
	
	public void setItemExam(String value) {
		this.itemExam = value;
	}
	@Column(name="ITEM_EXAM_SCORE" )	
	public Integer getItemExamScore() {
		return this.itemExamScore;
	}
	
	public void setItemExamScore(Integer value) {
		this.itemExamScore = value;
	}
	// AuditingEntityListener fills this from the application's auditor source on first persist,
	// and the source must supply a Long; the two LastModified getters below are refreshed on every
	// update.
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
	// This holds '0' for live rows and '1' after a delete through the entity; the length of 2
	// bounds the column.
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
		// MULTI_LINE_STYLE puts each appended field on its own line, and reading through the
		// getters makes a lazy proxy load its state when printed.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("id", getId());
        builder.append("examId", getExamId());
        builder.append("num", getNum());
        builder.append("examPersonId", getExamPersonId());
        builder.append("examTime", getExamTime());
        builder.append("examinerId", getExaminerId());
        builder.append("itemExam", getItemExam());
        builder.append("itemExamScore", getItemExamScore());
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
      	// The hash uses the id alone, so it changes when the database assigns the id on insert,
      	// and every unsaved instance, having a null id, gets the same hash.
      	return new HashCodeBuilder().append(getId()).toHashCode();
      }
    
      @Override
      public boolean equals(Object obj) {
        // The instanceof check rejects null and foreign types before the cast but accepts
        // subclasses such as provider proxies, and the id is read through getId() so a proxy can
        // answer.
        if(!(obj instanceof BpExamAssess))
            return false;
        if(this == obj)
            return true;
        BpExamAssess other = (BpExamAssess)obj;
        // Two instances are equal when their ids are equal; EqualsBuilder treats two null ids as
        // equal, so two unsaved instances compare equal.
        return new EqualsBuilder()
         .append(getId(),other.getId())
         .isEquals();
      }
}
