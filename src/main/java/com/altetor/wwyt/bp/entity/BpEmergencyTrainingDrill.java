/*
 * Maps one emergency training or drill record. It links to a plan and an organising department by
 * raw ids, holds its narrative sections in text columns, and keeps attachments as one
 * comma-separated id string. A JPA remove becomes an update that sets DELETE_FLAG to '1', and
 * @Where restricts entity loads and queries to rows where that flag equals '0'.
 * AuditingEntityListener fills the create and update fields. Identity, equals and hashCode rest on
 * the database-generated id alone.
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
 * 应急培训演练记录
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_emergency_training_drill")
@SQLDelete(sql = "update wwyt_bp_emergency_training_drill set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_emergency_training_drill set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpEmergencyTrainingDrill implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY means the database assigns the id during the insert. It stays null until persist
    // runs that insert, and Hibernate does not batch these inserts.
    private Long id;
    /** 演练名称 */
    private String name;
    /** 编号 */
    private String code;
    /** 应急预案id */
    private Long planId;
    /** 演练地点 */
    private String drillAddress;
    /** 组织部门id */
    private Long departId;
    /** 总指挥 */
    private String commander;
    /** 演练时间-开始 */
    private Date drillTimeStart;
    /** 演练时间-结束 */
    private Date drillTimeEnd;
    /** 参演人员情况 */
    private String partakeDetail;
    /** 实际演练部分 */
    private String actualDrillPart;
    /** 物资准备和人员培训情况 */
    private String preparationTrainCase;
    /** 演练过程描述 */
    private String drillProcessDesc;
    /** 存在问题 */
    private String issuesDesc;
    /** 改进措施 */
    private String mendMeasure;
    /** 预案修订内容 */
    private String planUpdateContent;
    /** 附件id, 逗号分隔 */
    private String attachmentId;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // A row is visible only while this holds exactly '0'. A null value fails the SQL comparison,
    // so a record saved without it is hidden from entity queries at once.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 演练名称 */
    @Column(name = "NAME", length = 200)
    public String getName() {
        // length = 200 affects generated DDL only; longer names are not rejected in Java.
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 编号 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 应急预案id */
    @Column(name = "PLAN_ID")
    public Long getPlanId() {
        // A raw id with no mapped relationship. Loading a drill never loads the plan, and JPA does
        // not check that the plan exists or is still live.
        return this.planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    /** 演练地点 */
    @Column(name = "DRILL_ADDRESS", length = 500)
    public String getDrillAddress() {
        return this.drillAddress;
    }

    public void setDrillAddress(String drillAddress) {
        this.drillAddress = drillAddress;
    }

    /** 组织部门id */
    @Column(name = "DEPART_ID")
    public Long getDepartId() {
        // Same raw-id pattern as planId, here for the organising department.
        return this.departId;
    }

    public void setDepartId(Long departId) {
        this.departId = departId;
    }

    /** 总指挥 */
    @Column(name = "COMMANDER", length = 100)
    public String getCommander() {
        // Free text of up to 100 characters, not an id, so it is not linked to any other record.
        return this.commander;
    }

    public void setCommander(String commander) {
        this.commander = commander;
    }

    /** 演练时间-开始 */
    @Column(name = "DRILL_TIME_START")
    public Date getDrillTimeStart() {
        return this.drillTimeStart;
    }

    // Neither setDrillTimeStart nor setDrillTimeEnd checks that start precedes end. Both are
    // stored exactly as given, and either may be null.
    public void setDrillTimeStart(Date drillTimeStart) {
        this.drillTimeStart = drillTimeStart;
    }

    /** 演练时间-结束 */
    @Column(name = "DRILL_TIME_END")
    public Date getDrillTimeEnd() {
        return this.drillTimeEnd;
    }

    public void setDrillTimeEnd(Date drillTimeEnd) {
        this.drillTimeEnd = drillTimeEnd;
    }

    /** 参演人员情况 */
    @Column(name = "PARTAKE_DETAIL", columnDefinition = "text")
    public String getPartakeDetail() {
        // columnDefinition = "text" is copied verbatim into generated DDL, so schema creation
        // relies on the database accepting that type name. The length attribute plays no part
        // here.
        return this.partakeDetail;
    }

    public void setPartakeDetail(String partakeDetail) {
        this.partakeDetail = partakeDetail;
    }

    /** 实际演练部分 */
    @Column(name = "ACTUAL_DRILL_PART", columnDefinition = "text")
    public String getActualDrillPart() {
        return this.actualDrillPart;
    }

    public void setActualDrillPart(String actualDrillPart) {
        this.actualDrillPart = actualDrillPart;
    }

    /** 物资准备和人员培训情况 */
    @Column(name = "PREPARATION_TRAIN_CASE", columnDefinition = "text")
    public String getPreparationTrainCase() {
        return this.preparationTrainCase;
    }

    public void setPreparationTrainCase(String preparationTrainCase) {
        this.preparationTrainCase = preparationTrainCase;
    }

    /** 演练过程描述 */
    @Column(name = "DRILL_PROCESS_DESC", columnDefinition = "text")
    public String getDrillProcessDesc() {
        return this.drillProcessDesc;
    }

    public void setDrillProcessDesc(String drillProcessDesc) {
        this.drillProcessDesc = drillProcessDesc;
    }

    /** 存在问题 */
    @Column(name = "ISSUES_DESC", columnDefinition = "text")
    public String getIssuesDesc() {
        return this.issuesDesc;
    }

    public void setIssuesDesc(String issuesDesc) {
        this.issuesDesc = issuesDesc;
    }

    /** 改进措施 */
    @Column(name = "MEND_MEASURE", columnDefinition = "text")
    public String getMendMeasure() {
        return this.mendMeasure;
    }

    public void setMendMeasure(String mendMeasure) {
        this.mendMeasure = mendMeasure;
    }

    /** 预案修订内容 */
    @Column(name = "PLAN_UPDATE_CONTENT", columnDefinition = "text")
    public String getPlanUpdateContent() {
        return this.planUpdateContent;
    }

    public void setPlanUpdateContent(String planUpdateContent) {
        this.planUpdateContent = planUpdateContent;
    }

    /** 附件id, 逗号分隔 */
    @Column(name = "ATTACHMENT_ID", length = 1000)
    public String getAttachmentId() {
        // One string holds all attachment ids joined by commas, and readers split it themselves.
        // The 1000-character column caps the total: ids 12, 345 and 6789 take 11 characters as
        // "12,345,6789", commas included.
        return this.attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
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
        // Auditing sets this on insert. A merge from a detached instance whose createTime is null
        // writes null over the stored value, since the column stays updatable.
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        // Needs an auditor of type Long when auditing is enabled; if none is available, this is
        // left unchanged.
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
        return this.deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        // Setting '1' by hand and saving hides the row just like a remove. It goes through a
        // normal update, though, so auditing also refreshes updateTime.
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
        // Prints every field, including the long text columns, so the output can be large.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("code", this.code)
            .append("planId", this.planId)
            .append("drillAddress", this.drillAddress)
            .append("departId", this.departId)
            .append("commander", this.commander)
            .append("drillTimeStart", this.drillTimeStart)
            .append("drillTimeEnd", this.drillTimeEnd)
            .append("partakeDetail", this.partakeDetail)
            .append("actualDrillPart", this.actualDrillPart)
            .append("preparationTrainCase", this.preparationTrainCase)
            .append("drillProcessDesc", this.drillProcessDesc)
            .append("issuesDesc", this.issuesDesc)
            .append("mendMeasure", this.mendMeasure)
            .append("planUpdateContent", this.planUpdateContent)
            .append("attachmentId", this.attachmentId)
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
        // Hash of the id alone, consistent with equals; it differs before and after the insert
        // assigns the id.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof returns false for null, so null never reaches the cast; Hibernate proxies
        // subclass the entity and pass.
        if (!(obj instanceof BpEmergencyTrainingDrill)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpEmergencyTrainingDrill other = (BpEmergencyTrainingDrill) obj;
        // Compared through getters so a lazy proxy yields its loaded id; two unsaved instances,
        // both with null ids, are equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
