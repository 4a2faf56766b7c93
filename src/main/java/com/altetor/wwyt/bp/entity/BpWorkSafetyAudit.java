/*
 * Maps each row of wwyt_bp_work_safety_audit to a property-access JPA entity carrying two separate
 * decisions on a work. The audit has its state, users, message and time, and the acceptance check
 * has its own four matching fields. The work is referenced by plain columns, with workCode stored
 * as a copy, so nothing loads, cascades to or validates the work. Deletes become updates that set
 * DELETE_FLAG to '1', entity reads see only rows flagged '0', and equality and hashing use the id
 * only.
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
 * 安全作业的审核与验收记录, 以 (type, workId) 关联作业
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_work_safety_audit")
@SQLDelete(sql = "update wwyt_bp_work_safety_audit set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_work_safety_audit set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpWorkSafetyAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the IDENTITY column supplies it at insert.
    private Long id;
    /** 作业类型名称, 见 SafetyWorkTypes */
    private String type;
    /** 作业id */
    private Long workId;
    /** 作业编号 */
    private String workCode;
    /** 审核状态, 见 SafetyWorkStates */
    private Integer state;
    /** 初审人id */
    private Long opFireFirstAuditUserId;
    /** 审核人id */
    private Long auditUserId;
    /** 审核意见 */
    private String auditMsg;
    /** 审核时间 */
    private Date auditTime;
    /** 验收状态: 0 待验收, 1 通过, 2 未通过 */
    private Integer checkState;
    /** 验收人id */
    private Long checkUserId;
    /** 验收意见 */
    private String checkMsg;
    /** 验收时间 */
    private Date checkTime;
    // AuditingEntityListener fills the create pair at persist, and the update pair at persist and
    // on each later update; auditTime and checkTime are separate from these, and nothing in this
    // class sets them.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Only '0' makes a row visible to this entity, because the @Where clause filters on it; null
    // hides the row as well.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Having @Id on the getter selects property access for the entity, so keep every mapping
    // annotation on getters.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    // Changing the id changes both equality and the hash code.
    public void setId(Long id) {
        this.id = id;
    }

    /** 作业类型名称, 见 SafetyWorkTypes */
    @Column(name = "TYPE", length = 50)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** 作业id */
    @Column(name = "WORK_ID")
    public Long getWorkId() {
        return this.workId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    /** 作业编号 */
    @Column(name = "WORK_CODE", length = 50)
    public String getWorkCode() {
        // A copy of the work's code stored here; nothing in this class keeps it equal to the
        // work's current code.
        return this.workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    /** 审核状态, 见 SafetyWorkStates */
    @Column(name = "STATE")
    public Integer getState() {
        // Integer, so null is possible; nothing here limits it to a known state or ties it to
        // auditUserId or auditTime.
        return this.state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /** 初审人id */
    @Column(name = "OP_FIRE_FIRST_AUDIT_USER_ID")
    public Long getOpFireFirstAuditUserId() {
        // Stored independently of auditUserId, so one record can name both users or either one
        // alone.
        return this.opFireFirstAuditUserId;
    }

    public void setOpFireFirstAuditUserId(Long opFireFirstAuditUserId) {
        this.opFireFirstAuditUserId = opFireFirstAuditUserId;
    }

    /** 审核人id */
    @Column(name = "AUDIT_USER_ID")
    public Long getAuditUserId() {
        return this.auditUserId;
    }

    public void setAuditUserId(Long auditUserId) {
        this.auditUserId = auditUserId;
    }

    /** 审核意见 */
    @Column(name = "AUDIT_MSG", length = 1000)
    public String getAuditMsg() {
        // Length 1000 only shapes generated DDL; this class applies no length check.
        return this.auditMsg;
    }

    public void setAuditMsg(String auditMsg) {
        this.auditMsg = auditMsg;
    }

    /** 审核时间 */
    @Column(name = "AUDIT_TIME")
    public Date getAuditTime() {
        return this.auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    /** 验收状态: 0 待验收, 1 通过, 2 未通过 */
    @Column(name = "CHECK_STATE")
    public Integer getCheckState() {
        // Held as an Integer with no default, so a new record has null here rather than 0 until
        // code sets it.
        return this.checkState;
    }

    public void setCheckState(Integer checkState) {
        this.checkState = checkState;
    }

    /** 验收人id */
    @Column(name = "CHECK_USER_ID")
    public Long getCheckUserId() {
        return this.checkUserId;
    }

    public void setCheckUserId(Long checkUserId) {
        this.checkUserId = checkUserId;
    }

    /** 验收意见 */
    @Column(name = "CHECK_MSG", length = 1000)
    public String getCheckMsg() {
        return this.checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    /** 验收时间 */
    @Column(name = "CHECK_TIME")
    public Date getCheckTime() {
        return this.checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        // Not updated by a removal, since @SQLDelete runs a plain statement instead of a JPA
        // update event.
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    @Override
    public String toString() {
        // Prints all twenty fields one per line, including both messages in full.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("type", this.type)
            .append("workId", this.workId)
            .append("workCode", this.workCode)
            .append("state", this.state)
            .append("opFireFirstAuditUserId", this.opFireFirstAuditUserId)
            .append("auditUserId", this.auditUserId)
            .append("auditMsg", this.auditMsg)
            .append("auditTime", this.auditTime)
            .append("checkState", this.checkState)
            .append("checkUserId", this.checkUserId)
            .append("checkMsg", this.checkMsg)
            .append("checkTime", this.checkTime)
            .append("createBy", this.createBy)
            .append("createTime", this.createTime)
            .append("updateBy", this.updateBy)
            .append("updateTime", this.updateTime)
            .append("deleteFlag", this.deleteFlag)
            .append("orgCode", this.orgCode)
            .append("tenentId", this.tenentId)
            .toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone; it moves from the null hash to the id's hash at
        // insert, so hash-based collections filled before saving hold stale entries.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this test, while a provider proxy, being a subclass, passes it.
        if (!(obj instanceof BpWorkSafetyAudit)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpWorkSafetyAudit other = (BpWorkSafetyAudit) obj;
        // Equal exactly when the ids are equal, which includes two unsaved records with null ids;
        // state and every other column are ignored.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
