/*
 * Maps alarm handling records onto their table through annotations placed on the getters, so JPA
 * reads and writes each column through its getter and setter pair rather than the fields. A delete
 * through the entity manager runs the @SQLDelete update that sets DELETE_FLAG to '1', and the
 * @Where clause then hides that row from entity queries and association loads. Of the two
 * listeners, Spring Data auditing fills the two time columns on save, while createBy and updateBy
 * carry no auditing annotation.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 报警消息处理记录
 * One handling step of an alarm message: who handled it (baseUser), when, what was done and the
 * result. Keys are strings given by the writer.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_alarm_message_handle_record")
@SQLDelete(sql = "update wwyt_mh_alarm_message_handle_record set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_alarm_message_handle_record set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhAlarmMessageHandleRecord implements Serializable {

    // Kept fixed so serialized instances stay readable after recompiling, as long as the fields
    // stay compatible.
    private static final long serialVersionUID = 1L;

    // getId has no @GeneratedValue, so persisting while this is still null fails in Hibernate; the
    // column also caps it at 64 characters.
    private String id;
    private String alarmMessageId;
    private String eventType;
    private String handleAction;
    private String handleResult;
    private Date handleTime;
    private String remark;
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;
    // Only '0' makes a row readable: a row stored with NULL or any other flag is filtered out by
    // the @Where clause, because NULL = '0' is not true in SQL.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(String value) {
        this.id = value;
    }

    // Putting @Id on the getter selects property access for the whole entity; moving it to the
    // field would switch to field access, and the column annotations on the getters would no
    // longer apply.
    @Id
    @Column(name = "Id", unique = true, nullable = false, length = 64)
    public String getId() {
        return this.id;
    }

    @Column(name = "ALARM_MESSAGE_ID", length = 64)
    public String getAlarmMessageId() {
        return this.alarmMessageId;
    }

    public void setAlarmMessageId(String value) {
        this.alarmMessageId = value;
    }

    @Column(name = "EVENT_TYPE", length = 20)
    public String getEventType() {
        return this.eventType;
    }

    public void setEventType(String value) {
        this.eventType = value;
    }

    @Column(name = "HANDLE_ACTION", length = 500)
    public String getHandleAction() {
        return this.handleAction;
    }

    public void setHandleAction(String value) {
        this.handleAction = value;
    }

    @Column(name = "HANDLE_RESULT", length = 500)
    public String getHandleResult() {
        return this.handleResult;
    }

    public void setHandleResult(String value) {
        this.handleResult = value;
    }

    @Column(name = "HANDLE_TIME")
    public Date getHandleTime() {
        return this.handleTime;
    }

    public void setHandleTime(Date value) {
        this.handleTime = value;
    }

    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    // Carries no @CreatedBy, so Spring Data auditing does not fill this string; it holds whatever
    // was set before saving.
    @Column(name = "CREATE_BY", length = 64)
    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String value) {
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

    @Column(name = "UPDATE_BY", length = 64)
    public String getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(String value) {
        this.updateBy = value;
    }

    // Spring Data auditing sets this on insert as well as on each update, since by default a
    // creation also counts as a modification.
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

    // Loaded lazily, so it is a proxy until used; reading its properties after the session has
    // closed raises LazyInitializationException, so read it inside a transaction or fetch it in
    // the query.
    private BaseUser baseUser;

    // The handling user.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "HANDLE_USER_ID")
    public BaseUser getBaseUser() {
        return baseUser;
    }

    // No cascade is declared on the association, so the BaseUser passed here must already be
    // persistent, or the flush fails on a transient reference.
    public void setBaseUser(BaseUser baseUser) {
        this.baseUser = baseUser;
    }

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("alarmMessageId", getAlarmMessageId())
                .append("eventType", getEventType())
                .append("handleAction", getHandleAction())
                .append("handleResult", getHandleResult())
                .append("handleTime", getHandleTime())
                .append("remark", getRemark())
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
        // HashCodeBuilder starts at 17 and multiplies by 37 for each appended value, so a null id
        // hashes to 17 × 37 = 629; once an id is set the hash changes, and an instance added to a
        // HashSet before that can no longer be found there.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this test and gets false, while a Hibernate proxy of this class
        // passes it because proxies subclass the entity.
        if (!(obj instanceof MhAlarmMessageHandleRecord)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhAlarmMessageHandleRecord other = (MhAlarmMessageHandleRecord) obj;
        // Reads the other side's id through getId(), so a lazy proxy answers with its real id
        // rather than an uninitialized field.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
