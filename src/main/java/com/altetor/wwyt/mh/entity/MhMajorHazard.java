/*
 * Maps one row of wwyt_mh_major_hazard: an installation's code, name, location,
 * lightning-protection check flag, data about surrounding sites and their emergency contacts, a
 * level, and the id of its risk district. It also holds a lazily loaded set of chemical-product
 * relation rows, joined on their MAJOR_HAZARD_ID column. Deletes become an update setting
 * DELETE_FLAG to '1', and entity loads see only rows whose flag is '0'. Audit fields are filled
 * through Spring Data's AuditingEntityListener. Equality and hashing use only the generated id.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * JPA calls the listed listeners in the order given, so for any callback the auditing listener
 * runs before AutoSetCommonFieldListener.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_major_hazard")
@SQLDelete(sql = "update wwyt_mh_major_hazard set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_major_hazard set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhMajorHazard implements Serializable {

    // Null until the database assigns it on insert.
    private Long id;
    private Long tenentId;//租户id
    private String orgCode;//采集站ord_code
    private String code;//系统编号
    private String name;//装置名称
    private String description;//装置描述
    private String location;//位置
    private String antiThunderFacilityPeriodlyChecked;//防雷设施是否定期检测。0否1是
    private String surroundingName;//周边场所名称
    private String surroundingType;//周边场所
    private Integer minDistance;//周边场所距离
    private Integer personCountArround;//周边场所人数
    private Integer surroundingSafeDistance;//周边场所安全距离
    private String surroundingContact;//周边_紧急联系人
    private String surroundingContactPhone;//周边_紧急联系人电话多个
    // Boxed, so an unset value stays null rather than 0.
    private Double rvalue;//周边关联范围
    // Stored as text up to 8 characters, unlike the Integer level on the alarm rule entity.
    private String level;//类型。1一般装置2危险装置 3重大危险装置
    private String writtenBy;//填报人，行政用户姓名
    private String createTime;//创建时间
    private Long updateBy;
    private String updateTime;
    // Only rows holding '0' are loaded; a null or any other value hides the row.
    private String deleteFlag;
    private String startUseTime;
    // A plain id column with no relationship mapping, so loading a hazard never loads or checks
    // the district.
    private Long riskDistrictId;//装置 所在危险源区域

    // These mappings sit above the id mapping, but property access still applies because @Id is on
    // a getter.
    @Column(name = "RISK_DISTRICT_ID")
    public Long getRiskDistrictId() {
        return riskDistrictId;
    }
    public void setRiskDistrictId(Long riskDistrictId) {
        this.riskDistrictId = riskDistrictId;
    }
    // Maps to column START_USE_TIME3. It is a free-form string of up to 64 characters with no date
    // parsing here.
    @Column(name = "START_USE_TIME3", length = 64)
    public String getStartUseTime() {
        return startUseTime;
    }
    public void setStartUseTime(String startUseTime) {
        this.startUseTime = startUseTime;
    }

    public void setId(Long value) {
        this.id = value;
    }

    // IDENTITY means the id is read back from the insert, so Hibernate must run the insert as soon
    // as the entity is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    @Column(name = "CODE", length = 20)
    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    @Column(name = "NAME", length = 30)
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Column(name = "DESCRIPTION", length = 500)
    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    @Column(name = "LOCATION", length = 128)
    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    @Column(name = "ANTI_THUNDER_FACILITY_PERIODLY_CHECKED", length = 2)
    public String getAntiThunderFacilityPeriodlyChecked() {
        return antiThunderFacilityPeriodlyChecked;
    }

    public void setAntiThunderFacilityPeriodlyChecked(String value) {
        this.antiThunderFacilityPeriodlyChecked = value;
    }

    @Column(name = "SURROUNDING_NAME", length = 50)
    public String getSurroundingName() {
        return surroundingName;
    }

    public void setSurroundingName(String value) {
        this.surroundingName = value;
    }

    @Column(name = "SURROUNDING_TYPE", length = 50)
    public String getSurroundingType() {
        return surroundingType;
    }

    public void setSurroundingType(String value) {
        this.surroundingType = value;
    }

    @Column(name = "MIN_DISTANCE")
    public Integer getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(Integer value) {
        this.minDistance = value;
    }

    @Column(name = "PERSON_COUNT_ARROUND")
    public Integer getPersonCountArround() {
        return personCountArround;
    }

    public void setPersonCountArround(Integer value) {
        this.personCountArround = value;
    }

    @Column(name = "SURROUNDING_SAFE_DISTANCE")
    public Integer getSurroundingSafeDistance() {
        return surroundingSafeDistance;
    }

    public void setSurroundingSafeDistance(Integer value) {
        this.surroundingSafeDistance = value;
    }

    @Column(name = "SURROUNDING_CONTACT", length = 12)
    public String getSurroundingContact() {
        return surroundingContact;
    }

    public void setSurroundingContact(String value) {
        this.surroundingContact = value;
    }

    @Column(name = "SURROUNDING_CONTACT_PHONE", length = 128)
    public String getSurroundingContactPhone() {
        return surroundingContactPhone;
    }

    public void setSurroundingContactPhone(String value) {
        this.surroundingContactPhone = value;
    }

    @Column(name = "R_VALUE")
    public Double getRvalue() {
        return rvalue;
    }

    public void setRvalue(Double value) {
        this.rvalue = value;
    }

    @Column(name = "LEVEL", length = 8)
    public String getLevel() {
        return level;
    }

    public void setLevel(String value) {
        this.level = value;
    }

    @Column(name = "WRITTEN_BY", length = 64)
    public String getWrittenBy() {
        return writtenBy;
    }

    public void setWrittenBy(String value) {
        this.writtenBy = value;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME", length = 64)
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    // Only the last modifier is recorded; this entity has no created-by column.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME", length = 64)
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    // Starts as an empty insertion-ordered set, so a new hazard never returns a null collection.
    private Set<MhMajorHazardChemProductRel> mhMajorHazardChemProductRels = new LinkedHashSet<>(0);

    // The foreign key lives in the relation table, the same MAJOR_HAZARD_ID column that the
    // relation maps as majorHazardId. Persisting a new hazard also persists new relations in this
    // set, but merge and remove do not cascade. The set loads on first access, which needs an open
    // session.
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
    @JoinColumn(name = "MAJOR_HAZARD_ID")
    public Set<MhMajorHazardChemProductRel> getMhMajorHazardChemProductRels() {
        return mhMajorHazardChemProductRels;
    }

    // Replaces the collection reference outright instead of editing the existing set.
    public void setMhMajorHazardChemProductRels(Set<MhMajorHazardChemProductRel> mhMajorHazardChemProductRels) {
        this.mhMajorHazardChemProductRels = mhMajorHazardChemProductRels;
    }

    @Override
    public String toString() {
        // Leaves out startUseTime, riskDistrictId and the relation set, so printing never triggers
        // the lazy collection load.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("tenentId", getTenentId())
                .append("orgCode", getOrgCode())
                .append("code", getCode())
                .append("name", getName())
                .append("description", getDescription())
                .append("location", getLocation())
                .append("antiThunderFacilityPeriodlyChecked", getAntiThunderFacilityPeriodlyChecked())
                .append("surroundingName", getSurroundingName())
                .append("surroundingType", getSurroundingType())
                .append("minDistance", getMinDistance())
                .append("personCountArround", getPersonCountArround())
                .append("surroundingSafeDistance", getSurroundingSafeDistance())
                .append("surroundingContact", getSurroundingContact())
                .append("surroundingContactPhone", getSurroundingContactPhone())
                .append("rvalue", getRvalue())
                .append("level", getLevel())
                .append("writtenBy", getWrittenBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .toString();
    }

    @Override
    public int hashCode() {
        // Same scheme as the other entities: a null id gives 629, and an id of 5 gives 634.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MhMajorHazard)) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            final MhMajorHazard rhs = (MhMajorHazard) obj;
            // Two unsaved hazards, both with null ids, compare equal.
            return new EqualsBuilder().append(getId(), rhs.getId()).isEquals();
        }
    }

}
