/*
 * Maps one row of wwyt_mh_major_hazard_hch to a JPA entity. Because @Id sits on getId rather than
 * on a field, JPA reads the whole mapping from the annotated getters. A delete never removes the
 * row: Hibernate runs the @SQLDelete update that sets DELETE_FLAG to '1'. The @Where clause then
 * hides from entity loads and queries any row whose flag is not exactly '0'. Spring Data auditing
 * stamps the two date columns on save, and a second listener is registered beside it.
 */
package com.altetor.wwyt.mh.entity;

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
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 重大危险源中的危险化学品（旧表）
 * A hazardous chemical held by a major hazard, with its stock and alarm limits. Keys are strings
 * given by the writer.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_major_hazard_hch")
@SQLDelete(sql = "update wwyt_mh_major_hazard_hch set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_major_hazard_hch set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhMajorHazardHch implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned key with no generator, so the caller must set it before the first save or Hibernate
    // refuses the insert. A soft-deleted row keeps its primary key, so reusing the id of a deleted
    // chemical still collides with that hidden row.
    private String id;
    // Plain string column rather than a mapped association. Loading a chemical therefore never
    // loads a major hazard, and the mapping does not check that the value matches any row.
    private String majorHazardId;
    private String name;
    private String cas;
    private String type;
    private String hazardType;
    private String substanceStatus;
    // The numeric columns are boxed Doubles, so null stands for "not set" and must be checked
    // before unboxing into arithmetic or comparisons.
    private Double stock;
    private Double criticalValue;
    private String unit;
    private Double realTimeValue;
    private Double lowValue1;
    private Double lowValue2;
    private Double highValue1;
    private Double highValue2;
    // Neither getCreateBy nor getUpdateBy carries an auditing annotation, so
    // AuditingEntityListener does not fill these two string columns; only the date columns are
    // audited here.
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;
    // Must hold '0' for the row to be seen at all. The @Where clause compares with '0', and in SQL
    // a NULL flag fails that comparison just as '1' does.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(String value) {
        this.id = value;
    }

    // Column lengths here and below only shape generated DDL; Hibernate passes a longer string to
    // the database unchecked.
    @Id
    @Column(name = "Id", unique = true, nullable = false, length = 64)
    public String getId() {
        return this.id;
    }

    @Column(name = "MAJOR_HAZARD_ID", length = 64)
    public String getMajorHazardId() {
        return this.majorHazardId;
    }

    public void setMajorHazardId(String value) {
        this.majorHazardId = value;
    }

    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Column(name = "CAS", length = 50)
    public String getCas() {
        return this.cas;
    }

    public void setCas(String value) {
        this.cas = value;
    }

    @Column(name = "TYPE", length = 50)
    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Column(name = "HAZARD_TYPE", length = 50)
    public String getHazardType() {
        return this.hazardType;
    }

    public void setHazardType(String value) {
        this.hazardType = value;
    }

    @Column(name = "SUBSTANCE_STATUS", length = 10)
    public String getSubstanceStatus() {
        return this.substanceStatus;
    }

    public void setSubstanceStatus(String value) {
        this.substanceStatus = value;
    }

    @Column(name = "STOCK")
    public Double getStock() {
        return this.stock;
    }

    public void setStock(Double value) {
        this.stock = value;
    }

    @Column(name = "CRITICAL_VALUE")
    public Double getCriticalValue() {
        return this.criticalValue;
    }

    public void setCriticalValue(Double value) {
        this.criticalValue = value;
    }

    @Column(name = "UNIT", length = 20)
    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    @Column(name = "REAL_TIME_VALUE")
    public Double getRealTimeValue() {
        return this.realTimeValue;
    }

    public void setRealTimeValue(Double value) {
        this.realTimeValue = value;
    }

    @Column(name = "LOW_VALUE1")
    public Double getLowValue1() {
        return this.lowValue1;
    }

    public void setLowValue1(Double value) {
        this.lowValue1 = value;
    }

    @Column(name = "LOW_VALUE2")
    public Double getLowValue2() {
        return this.lowValue2;
    }

    public void setLowValue2(Double value) {
        this.lowValue2 = value;
    }

    @Column(name = "HIGH_VALUE1")
    public Double getHighValue1() {
        return this.highValue1;
    }

    public void setHighValue1(Double value) {
        this.highValue1 = value;
    }

    @Column(name = "HIGH_VALUE2")
    public Double getHighValue2() {
        return this.highValue2;
    }

    public void setHighValue2(Double value) {
        this.highValue2 = value;
    }

    @Column(name = "CREATE_BY", length = 64)
    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String value) {
        this.createBy = value;
    }

    // When auditing is enabled, the listener fills this on the first save. The soft-delete
    // statement writes only DELETE_FLAG, so neither date column changes when the row is deleted.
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

    // Refreshed on every save that goes through the entity, the first one included.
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
        // ToStringBuilder in MULTI_LINE_STYLE prints the class name and identity hash, then one
        // name=value line per getter, with "<null>" for unset values.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("majorHazardId", getMajorHazardId())
                .append("name", getName())
                .append("cas", getCas())
                .append("type", getType())
                .append("hazardType", getHazardType())
                .append("substanceStatus", getSubstanceStatus())
                .append("stock", getStock())
                .append("criticalValue", getCriticalValue())
                .append("unit", getUnit())
                .append("realTimeValue", getRealTimeValue())
                .append("lowValue1", getLowValue1())
                .append("lowValue2", getLowValue2())
                .append("highValue1", getHighValue1())
                .append("highValue2", getHighValue2())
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
        // HashCodeBuilder starts at 17, multiplies by 37 per appended value and adds that value's
        // hash. A null id gives 17 × 37 = 629, while id "A" gives 629 + 65 = 694.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any cast; a Hibernate
        // proxy, being a subclass, still passes.
        if (!(obj instanceof MhMajorHazardHch)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhMajorHazardHch other = (MhMajorHazardHch) obj;
        // EqualsBuilder treats two null ids as equal and otherwise uses String.equals. Ids
        // differing only in case or whitespace therefore name different chemicals.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
