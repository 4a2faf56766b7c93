/*
 * Maps an SCL evaluation of a risk point: its own columns live in WWYT_RISK_POINT_EVALUATION_SCL,
 * and its checked items form a one-to-many set joined on the items' SCL_EVALUATION_ID column. The
 * analysing user, the job and the production facility are lazy many-to-one links that are fetched
 * only when their getters run inside an open session. Like the other entities here it is
 * soft-deleted through DELETE_FLAG, audited by AuditingEntityListener and identified by its
 * generated id. Jackson skips the proxy's hibernateLazyInitializer and handler properties when it
 * serializes a lazily loaded instance.
 */
package com.altetor.wwyt.risk.entity;

import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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

/**
 * 风险点SCL（安全检查表）评估
 * The level of the evaluation is the most severe (smallest) level among its items.
 */
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_POINT_EVALUATION_SCL")
@SQLDelete(sql = "update WWYT_RISK_POINT_EVALUATION_SCL set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_POINT_EVALUATION_SCL set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskPointEvaluationScl implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    // Stored as a bare id rather than an association, so loading an evaluation never loads the
    // risk point.
    private Long riskPointId;
    private Date analyzeTime;
    // Stored as given; nothing in this class derives it from the levels of the items.
    private Integer riskLevel;
    private String inControlNo;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Rows are visible only while this holds '0', matching the class-level @Where clause; a delete
    // through JPA writes '1' instead of removing the row.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    // The mapping annotations sit on getters, so Hibernate uses property access for this entity
    // and its associations as well.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "RISK_POINT_ID")
    public Long getRiskPointId() {
        return this.riskPointId;
    }

    public void setRiskPointId(Long value) {
        this.riskPointId = value;
    }

    @Column(name = "ANALYZE_TIME")
    public Date getAnalyzeTime() {
        return this.analyzeTime;
    }

    public void setAnalyzeTime(Date value) {
        this.analyzeTime = value;
    }

    @Column(name = "RISK_LEVEL")
    public Integer getRiskLevel() {
        return this.riskLevel;
    }

    public void setRiskLevel(Integer value) {
        this.riskLevel = value;
    }

    @Column(name = "IN_CONTROL_NO", length = 20)
    public String getInControlNo() {
        return this.inControlNo;
    }

    public void setInControlNo(String value) {
        this.inControlNo = value;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long value) {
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

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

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

    // A LinkedHashSet keeps the items in the order they were added, and starting it empty means
    // the getter never returns null.
    private Set<RiskPointEvaluationSclItem> riskPointEvaluationSclItems = new LinkedHashSet<RiskPointEvaluationSclItem>(0);

    // Starts null and stays null until a user is set or a proxy is loaded from ANALYZE_USER_ID.
    private BaseUser baseUser;

    // The job linked through JOB_ID; like the other links it stays null until set or loaded.
    private BpJob bpJob;

    private BpProductionFacility bpProductionFacility;

    // Only persist cascades: saving a new evaluation inserts its new items, while merging or
    // removing the evaluation leaves the items alone.
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
    @JoinColumn(name = "SCL_EVALUATION_ID")
    public Set<RiskPointEvaluationSclItem> getRiskPointEvaluationSclItems() {
        // Returns the live set, not a copy, so items added to it are the ones inserted when a new
        // evaluation is persisted; once Hibernate manages the entity it may place its own
        // collection here.
        return riskPointEvaluationSclItems;
    }

    // Passing null replaces the empty default, after which the getter returns null and callers
    // that iterate it fail with a NullPointerException.
    public void setRiskPointEvaluationSclItems(Set<RiskPointEvaluationSclItem> riskPointEvaluationSclItems) {
        this.riskPointEvaluationSclItems = riskPointEvaluationSclItems;
    }

    // The analysing user.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ANALYZE_USER_ID")
    public BaseUser getBaseUser() {
        return baseUser;
    }

    public void setBaseUser(BaseUser baseUser) {
        this.baseUser = baseUser;
    }

    // Reading a loaded proxy outside an open session throws Hibernate's
    // LazyInitializationException, as with the other lazy links.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "JOB_ID")
    public BpJob getBpJob() {
        return bpJob;
    }

    public void setBpJob(BpJob bpJob) {
        this.bpJob = bpJob;
    }

    // The evaluated production facility, when the point is a device or facility.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FACILITY_ID")
    public BpProductionFacility getBpProductionFacility() {
        return bpProductionFacility;
    }

    public void setBpProductionFacility(BpProductionFacility bpProductionFacility) {
        this.bpProductionFacility = bpProductionFacility;
    }

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("riskPointId", getRiskPointId())
                .append("analyzeTime", getAnalyzeTime())
                .append("riskLevel", getRiskLevel())
                .append("inControlNo", getInControlNo())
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
        // The identity id is assigned at insert, so the hash changes when an evaluation is first
        // saved, and a hash-based set that held it before then loses track of it.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null fails this type test and returns false before the identity check runs.
        if (!(obj instanceof RiskPointEvaluationScl)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        RiskPointEvaluationScl other = (RiskPointEvaluationScl) obj;
        // Two evaluations with the same non-null id are equal whatever their other columns hold.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
