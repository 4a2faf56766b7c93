/*
 * JPA entity for a risk district, mapped through its getters because @Id sits on getId, so
 * Hibernate reads and writes properties rather than fields. A delete becomes an update setting
 * DELETE_FLAG to '1', and the @Where clause hides from loads and queries every row whose flag is
 * not '0'. When Spring Data JPA auditing is enabled, the auditing listener fills the create and
 * update fields on save. The evaluation and point links load only when their getters are used.
 */
package com.altetor.wwyt.risk.entity;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * 风险区域
 * A district holds risk points. Its risk level is worked out from its current stable-risk evaluation
 * and the levels of its normal points (see RiskDistrictServiceImpl.updateDistrictRiskLevel).
 * evaluationState is 0 until the first evaluation and 1 afterwards.
 */
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_DISTRICT")
@SQLDelete(sql = "update WWYT_RISK_DISTRICT set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_DISTRICT set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskDistrict implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    @NotNull(field = "区域名称")
    private String name;
    private String remark;
    private String coordinates;
    private Integer riskLevel;
    // A new district is not evaluated yet.
    private Integer evaluationState = 0;
    private Integer lastEvaluationYear;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // '0' keeps the row visible and '1' marks it deleted, matching the @SQLDelete and @Where
    // clauses; a null value also hides the row, since SQL never finds null equal to '0'.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    // IDENTITY lets the database assign the id, so Hibernate inserts the row as soon as it is
    // persisted to learn it, and the id stays null before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    // Hibernate uses column lengths only when it generates the schema; any limit on a written
    // value comes from the database column itself.
    @Column(name = "CODE", length = 20)
    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    @Column(name = "NAME", length = 50)
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    @Column(name = "COORDINATES", length = 4000)
    public String getCoordinates() {
        return this.coordinates;
    }

    public void setCoordinates(String value) {
        this.coordinates = value;
    }

    @Column(name = "RISK_LEVEL")
    public Integer getRiskLevel() {
        return this.riskLevel;
    }

    public void setRiskLevel(Integer value) {
        this.riskLevel = value;
    }

    // New instances start at 0 from the field initializer; a loaded row takes whatever the column
    // holds, including null.
    @Column(name = "EVALUATION_STATE")
    public Integer getEvaluationState() {
        return this.evaluationState;
    }

    public void setEvaluationState(Integer value) {
        this.evaluationState = value;
    }

    @Column(name = "LAST_EVALUATION_YEAR")
    public Integer getLastEvaluationYear() {
        return this.lastEvaluationYear;
    }

    public void setLastEvaluationYear(Integer value) {
        this.lastEvaluationYear = value;
    }

    // These four audit properties are filled by AuditingEntityListener when auditing is enabled:
    // the created pair on the first save, the modified pair on every save.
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

    // Hibernate may put an uninitialized proxy here, which loads on first use and fails if the
    // session is already closed.
    private RiskDistrictEvaluation riskDistrictEvaluation;

    // Starts as an empty LinkedHashSet so a new district returns an empty, insertion-ordered set,
    // never null; a loaded district gets Hibernate's own collection instead.
    private Set<RiskPoint> riskPoints = new LinkedHashSet<RiskPoint>(0);

    // The current stable-risk evaluation, held in RISK_DISTRICT_EVALUATION_ID on this table. A new
    // evaluation replaces the pointer; earlier evaluation rows stay.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RISK_DISTRICT_EVALUATION_ID")
    public RiskDistrictEvaluation getRiskDistrictEvaluation() {
        // Jackson serializes this property because it has no @JsonIgnore, so writing a district to
        // JSON reads the evaluation; the class-level @JsonIgnoreProperties keeps the proxy's own
        // handler fields out.
        return riskDistrictEvaluation;
    }

    public void setRiskDistrictEvaluation(RiskDistrictEvaluation riskDistrictEvaluation) {
        this.riskDistrictEvaluation = riskDistrictEvaluation;
    }

    // The points of the district, owned by RiskPoint.riskDistrict (RISK_DISTRICT_ID). Read only
    // from this side, and left out of JSON so a point and its district do not print each other
    // forever.
    @JsonIgnore
    @OneToMany(mappedBy = "riskDistrict", fetch = FetchType.LAZY)
    public Set<RiskPoint> getRiskPoints() {
        return riskPoints;
    }

    public void setRiskPoints(Set<RiskPoint> riskPoints) {
        this.riskPoints = riskPoints;
    }

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        // MULTI_LINE_STYLE prints the class name and identity hash, then one field per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("code", getCode())
                .append("name", getName())
                .append("remark", getRemark())
                .append("coordinates", getCoordinates())
                .append("riskLevel", getRiskLevel())
                .append("evaluationState", getEvaluationState())
                .append("lastEvaluationYear", getLastEvaluationYear())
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
        // The id changes from null to a database value on insert, so a district hashed under null
        // in a HashSet before saving is not found there after it gets, say, id 7.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and foreign types first and accepts Hibernate proxy subclasses;
        // ids are read through getId, which a proxy answers even though its own fields are unset.
        if (!(obj instanceof RiskDistrict)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        RiskDistrict other = (RiskDistrict) obj;
        // A saved district and an unsaved one never match, since null is unequal to any set id.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
