/*
 * Maps one row of wwyt_bp_risk_promise_braodcast to a JPA entity holding an announcement's date,
 * code, principal, JSON body and unit id, plus the common audit, soft-delete, organisation and
 * tenant columns. Columns are read through annotated getters. Removal through Hibernate runs the
 * @SQLDelete update to DELETE_FLAG '1', and @Where hides those rows from Hibernate loads and
 * queries. AuditingEntityListener fills the created and modified fields on persist and update when
 * Spring Data auditing is enabled. equals and hashCode compare the id alone.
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
 * 安全风险研判与承诺公告, 每天一条.
 * content 保存整条公告 (MhRiskBroadcastBean) 的 JSON.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_risk_promise_braodcast")
@SQLDelete(sql = "update wwyt_bp_risk_promise_braodcast set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_risk_promise_braodcast set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpRiskPromiseBraodcast implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database on insert (IDENTITY); null until persisted and the only input to
    // equals and hashCode.
    private Long id;
    /** 公告日期, yyyy-MM-dd */
    private String date;
    /** 编号 */
    private String code;
    /** 主要负责人 */
    private String ceo;
    /** 公告内容(JSON) */
    private String content;
    /** 单位id */
    private Long orgId;
    // Common audit, soft-delete, organisation and tenant columns, set by the listeners or callers
    // rather than by this class.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Annotations on getters select property access, so each getter maps a column and a new getter
    // is mapped too unless marked @Transient.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 公告日期, yyyy-MM-dd */
    @Column(name = "BROADCAST_DATE", length = 20)
    public String getDate() {
        // Kept as text, not a date type. The yyyy-MM-dd form is fixed-width and ordered year,
        // month, day, so comparing two values as strings gives the same order as the dates; the
        // 20-character column fits its 10 characters. JPQL names the property date, native SQL the
        // column BROADCAST_DATE.
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** 编号 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 主要负责人 */
    @Column(name = "CEO", length = 100)
    public String getCeo() {
        return this.ceo;
    }

    public void setCeo(String ceo) {
        this.ceo = ceo;
    }

    /** 公告内容(JSON) */
    @Column(name = "CONTENT", columnDefinition = "text")
    public String getContent() {
        // columnDefinition makes the generated column a text type rather than a length-bounded
        // varchar; the body is one opaque string, so its parts cannot be filtered by column and
        // readers must parse it back.
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 单位id */
    @Column(name = "ORG_ID")
    public Long getOrgId() {
        // A numeric unit id stored alongside the orgCode string column; the two are separate
        // columns and nothing here keeps them in step.
        return this.orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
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
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        // '0' marks a live row and '1' a removed one; any other value, null included, is hidden by
        // the @Where clause.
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
        // Includes the full JSON content, so logging an announcement writes its whole body.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("date", this.date)
            .append("code", this.code)
            .append("ceo", this.ceo)
            .append("content", this.content)
            .append("orgId", this.orgId)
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
        // Hashes only the id, so an unsaved announcement's hash changes once the database assigns
        // its id.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types return false here; a Hibernate proxy subclasses this type and
        // passes.
        if (!(obj instanceof BpRiskPromiseBraodcast)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpRiskPromiseBraodcast other = (BpRiskPromiseBraodcast) obj;
        // Compares through getId() so a proxy answers with its id; two unsaved announcements, both
        // with null id, count as equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
