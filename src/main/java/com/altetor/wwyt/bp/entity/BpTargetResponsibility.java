/*
 * Maps one row of wwyt_bp_target_responsibility to a JPA entity whose columns are declared on its
 * getters, covering the people, department, dates and remarks linked to one record. Links to
 * users, departments and attachments are stored as plain Long ids, with no association mapped. A
 * delete runs the update in the class annotations, which sets DELETE_FLAG to '1', and the Where
 * clause keeps every load and query to rows whose flag is '0'. AuditingEntityListener fills the
 * creation and modification properties marked on their getters, and AutoSetCommonFieldListener is
 * registered next to it. equals and hashCode compare the id alone.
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

/**
 * <p > 目标责任管理</p>
 *
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table(name = "wwyt_bp_target_responsibility")
@SQLDelete(sql = "update wwyt_bp_target_responsibility set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_bp_target_responsibility set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpTargetResponsibility implements Serializable {
    // Generated by the database on insert and null until then; equals and hashCode use only this
    // value.
    private Long id;

    private String goalName;

    // Held as text of up to 10 characters, so sorting on it is by characters and not by number.
    private String num;

    // Plain id with no association mapped; the referenced person is neither loaded nor checked to
    // exist.
    private Long personInChargeId;

    private Long departmentId;

    // Kept as a string of up to 100 characters and not as a date or number, so the mapping sets no
    // format or range on it.
    private String planMakeYear;

    private String content;

    private String remark;

    private Long markerId;

    // java.util.Date without @Temporal, which Hibernate maps as a timestamp, keeping time of day
    // as well as the date; the other Date fields here follow the same rule.
    private Date markTime;

    // A single attachment id; one record can refer to at most one attachment through this column.
    private Long attachmentId;

    // Integer status; no values are defined in this class, so the allowed codes come from whatever
    // writes it.
    private Integer status;

    // The audit user, time and remark are three separate columns that nothing here keeps in step;
    // each can be null on its own.
    private Long auditUserId;

    private Date auditTime;

    private String auditRemark;

    // The examine time, user and remark form a second, separate set alongside the audit set.
    private Date examineTime;

    private Long examineUserId;

    private String examineRemark;

    // Taken from the current auditor on insert through CreatedBy on its getter; it stays null when
    // auditing supplies no auditor.
    private Long createBy;

    // Set once on insert by the auditing listener; updateTime is refreshed on each later update.
    private Date createTime;

    private Long updateBy;

    private Date updateTime;

    // Must be '0' for the row to be loaded; the delete update writes '1', and a null or other
    // value also hides the row.
    private String deleteFlag;

    private String orgCode;

    // Mapped to TENENT_ID; the spelling must match the column and any query that names this
    // property.
    private Long tenentId;

    
    // Under property access the provider writes the generated key back through this setter after
    // the insert.
    public void setId(Long value) {
        this.id = value;
    }

    // Id on this getter selects property access, so every mapping annotation must sit on a getter;
    // field annotations would be ignored.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY )
    @Column(name = "Id", unique = true, nullable = false )
    public Long getId() {
        return this.id;
    }
    @Column(name = "GOAL_NAME", length = 100 )
    public String getGoalName() {
        return this.goalName;
    }
    
    public void setGoalName(String value) {
        this.goalName = value;
    }
    @Column(name = "NUM", length = 10 )
    public String getNum() {
        return this.num;
    }
    
    public void setNum(String value) {
        this.num = value;
    }
    @Column(name = "PERSON_IN_CHARGE_ID" )
    public Long getPersonInChargeId() {
        return this.personInChargeId;
    }
    
    public void setPersonInChargeId(Long value) {
        this.personInChargeId = value;
    }
    @Column(name = "DEPARTMENT_ID" )
    public Long getDepartmentId() {
        return this.departmentId;
    }
    
    public void setDepartmentId(Long value) {
        this.departmentId = value;
    }
    @Column(name = "PLAN_MAKE_YEAR", length = 100 )
    public String getPlanMakeYear() {
        return this.planMakeYear;
    }
    
    public void setPlanMakeYear(String value) {
        this.planMakeYear = value;
    }
    @Column(name = "CONTENT", length = 500 )
    public String getContent() {
        return this.content;
    }
    
    public void setContent(String value) {
        this.content = value;
    }
    @Column(name = "REMARK", length = 500 )
    public String getRemark() {
        return this.remark;
    }
    
    public void setRemark(String value) {
        this.remark = value;
    }
    @Column(name = "MARKER_ID" )
    public Long getMarkerId() {
        return this.markerId;
    }
    
    public void setMarkerId(Long value) {
        this.markerId = value;
    }
    @Column(name = "MARK_TIME" )
    public Date getMarkTime() {
        return this.markTime;
    }
    
    public void setMarkTime(Date value) {
        this.markTime = value;
    }
    @Column(name = "ATTACHMENT_ID" )
    public Long getAttachmentId() {
        return this.attachmentId;
    }
    
    public void setAttachmentId(Long value) {
        this.attachmentId = value;
    }
    @Column(name = "STATUS" )
    public Integer getStatus() {
        return this.status;
    }
    
    public void setStatus(Integer value) {
        this.status = value;
    }
    @Column(name = "AUDIT_USER_ID" )
    public Long getAuditUserId() {
        return this.auditUserId;
    }
    
    public void setAuditUserId(Long value) {
        this.auditUserId = value;
    }
    @Column(name = "AUDIT_TIME" )
    public Date getAuditTime() {
        return this.auditTime;
    }
    
    public void setAuditTime(Date value) {
        this.auditTime = value;
    }
    @Column(name = "AUDIT_REMARK", length = 200 )
    public String getAuditRemark() {
        return this.auditRemark;
    }
    
    public void setAuditRemark(String value) {
        this.auditRemark = value;
    }
    @Column(name = "EXAMINE_TIME" )
    public Date getExamineTime() {
        return this.examineTime;
    }
    
    public void setExamineTime(Date value) {
        this.examineTime = value;
    }
    @Column(name = "EXAMINE_USER_ID" )
    public Long getExamineUserId() {
        return this.examineUserId;
    }
    
    public void setExamineUserId(Long value) {
        this.examineUserId = value;
    }
    @Column(name = "EXAMINE_REMARK", length = 200 )
    public String getExamineRemark() {
        return this.examineRemark;
    }
    
    public void setExamineRemark(String value) {
        this.examineRemark = value;
    }
    @CreatedBy
    @Column(name = "CREATE_BY" )
    public Long getCreateBy() {
        return this.createBy;
    }
    
    public void setCreateBy(Long value) {
        this.createBy = value;
    }
    @CreatedDate
    @Column(name = "CREATE_TIME" )
    public Date getCreateTime() {
        return this.createTime;
    }
    
    public void setCreateTime(Date value) {
        this.createTime = value;
    }
    @LastModifiedBy
    @Column(name = "UPDATE_BY" )
    public Long getUpdateBy() {
        return this.updateBy;
    }
    
    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }
    @LastModifiedDate
    @Column(name = "UPDATE_TIME" )
    public Date getUpdateTime() {
        return this.updateTime;
    }
    
    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }
    @Column(name = "DELETE_FLAG", length = 2 )
    public String getDeleteFlag() {
        return this.deleteFlag;
    }
    
    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }
    @Column(name = "ORG_CODE", length = 100 )
    public String getOrgCode() {
        return this.orgCode;
    }
    
    public void setOrgCode(String value) {
        this.orgCode = value;
    }
    @Column(name = "TENENT_ID" )
    public Long getTenentId() {
        return this.tenentId;
    }
    
    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    // Prints the listed properties one per line, each under its name, using the getters.
    @Override
    public String toString() {
        return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
                .append("id",getId())
                .append("goalName",getGoalName())
                .append("num",getNum())
                .append("personInChargeId",getPersonInChargeId())
                .append("departmentId",getDepartmentId())
                .append("planMakeYear",getPlanMakeYear())
                .append("content",getContent())
                .append("remark",getRemark())
                .append("markerId",getMarkerId())
                .append("markTime",getMarkTime())
                .append("attachmentId",getAttachmentId())
                .append("status",getStatus())
                .append("auditUserId",getAuditUserId())
                .append("auditTime",getAuditTime())
                .append("auditRemark",getAuditRemark())
                .append("examineTime",getExamineTime())
                .append("examineUserId",getExamineUserId())
                .append("examineRemark",getExamineRemark())
                .append("createBy",getCreateBy())
                .append("createTime",getCreateTime())
                .append("updateBy",getUpdateBy())
                .append("updateTime",getUpdateTime())
                .append("deleteFlag",getDeleteFlag())
                .append("orgCode",getOrgCode())
                .append("tenentId",getTenentId())
                .toString();
    }

    // With the 17 and 37 of HashCodeBuilder, a null id hashes to 629 and id 5 to 634, so the value
    // changes once the insert assigns a key.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    // The instanceof test rejects null and accepts subclasses such as proxies; because two null
    // ids count as equal, any two unsaved instances compare equal.
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof BpTargetResponsibility)){
            return false;
        }
        if(this == obj){
            return true;
        }
        BpTargetResponsibility other = (BpTargetResponsibility) obj;
        return new EqualsBuilder()
            .append(getId(),other.getId())
            .isEquals();
    }

}
