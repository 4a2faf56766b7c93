/*
 * JPA entity for one emergency card, mapped through its getters because @Id is on getId. The
 * district is kept as a plain RISK_DISTRICT_ID number rather than an association, so loading a
 * card never loads its district and the mapping itself does not check that the district exists. A
 * delete sets DELETE_FLAG to '1', and the @Where clause hides every row whose flag is not '0'.
 * When auditing is enabled, the auditing listener fills the create and update fields.
 */
package com.altetor.wwyt.risk.entity;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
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
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 应急处置卡
 * The emergency disposal card of a risk district.
 * The code is generated when the card is added.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_RISK_EMERGENCY_CARD")
@SQLDelete(sql = "update WWYT_RISK_EMERGENCY_CARD set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_RISK_EMERGENCY_CARD set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class RiskEmergencyCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    @NotNull(field = "风险区域")
    private Long riskDistrictId;
    private String content;
    private String description;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // '0' is live and '1' deleted, per the class's delete and where clauses; a null flag hides the
    // row too.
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

    // Hibernate uses these lengths only when generating the schema; any enforcement of the
    // 20-character code comes from the database column.
    @Column(name = "CODE", length = 20)
    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    // Only the id is stored; changing it moves the card to another district without touching any
    // district row.
    @Column(name = "RISK_DISTRICT_ID")
    public Long getRiskDistrictId() {
        return this.riskDistrictId;
    }

    public void setRiskDistrictId(Long value) {
        this.riskDistrictId = value;
    }

    @Column(name = "CONTENT", length = 4000)
    public String getContent() {
        return this.content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    @Column(name = "DESCRIPTION", length = 1000)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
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

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        // MULTI_LINE_STYLE prints the class name and identity hash, then one field per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("code", getCode())
                .append("riskDistrictId", getRiskDistrictId())
                .append("content", getContent())
                .append("description", getDescription())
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
        // The id changes from null to a database value on insert, so a card hashed under null in a
        // HashSet before saving is not found there after it gets, say, id 7.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and foreign types first and accepts Hibernate proxy subclasses;
        // ids are read through getId, which a proxy answers even though its own fields are unset.
        if (!(obj instanceof RiskEmergencyCard)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        RiskEmergencyCard other = (RiskEmergencyCard) obj;
        // A saved card and an unsaved one never match, since null is unequal to any set id.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
