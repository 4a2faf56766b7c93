/*
 * Maps one storage area to a row of wwyt_bp_store_area. The owning major hazard is held as a plain
 * MAJOR_HAZARD_ID value together with copied name and code columns, not as a JPA association. A
 * JPA remove sets DELETE_FLAG to '1' through the declared UPDATE, and Hibernate loads and queries
 * return only rows flagged '0'. When auditing is enabled, Spring Data auditing fills the
 * LocalDateTime audit columns. Equality and hashing use the generated id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.time.LocalDateTime;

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
 * 库区; 库房(BpStoreHouse)按 storeAreaCode 归属库区.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_store_area")
@SQLDelete(sql = "update wwyt_bp_store_area set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_store_area set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpStoreArea implements Serializable {

    // Fixed at 1L, so field changes never cause a serialization version mismatch on their own.
    private static final long serialVersionUID = 1L;

    // Assigned by the database on insert under IDENTITY generation and null before that. equals
    // and hashCode depend on it.
    private Long id;
    /** 库区编码 */
    private String code;
    /** 库区名称 */
    private String name;
    /** 所在环境功能区 */
    private String envFunctionArea;
    /** 位置 */
    private String location;
    /** 所属重大危险源id */
    private Long majorHazardId;
    /** 所属重大危险源名称 */
    private String majorHazardUnit;
    /** 重大危险源企业编码 */
    private String majorHazardUnitCode;
    /** 库区面积 */
    private Double storeaAreaSize;
    /** 与相邻库房最小距离 */
    private Double nearbyStoreHouseMinDistance;
    /** 与周边设施距离 */
    private Double surrEquipmentDistance;
    /** 周边安全距离 */
    private Double surrSafetyDistance;
    // Bookkeeping columns shared with the other entities. deleteFlag feeds the class-level filter,
    // the audit fields are filled by the listener, and orgCode and tenentId are never set by this
    // class.
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // The @Id annotation on a getter selects property access, so keep all mapping annotations on
    // getters.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    // Leave this to Hibernate for new rows. A hand-set id on an unsaved instance makes persist
    // treat it as detached, and it alters equality.
    public void setId(Long id) {
        this.id = id;
    }

    /** 库区编码 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        // Per the class comment, store houses refer to a store area by this value. Changing it on
        // an existing row can cut them off from their area.
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 库区名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 所在环境功能区 */
    @Column(name = "ENV_FUNCTION_AREA", length = 100)
    public String getEnvFunctionArea() {
        return this.envFunctionArea;
    }

    public void setEnvFunctionArea(String envFunctionArea) {
        this.envFunctionArea = envFunctionArea;
    }

    /** 位置 */
    @Column(name = "LOCATION", columnDefinition = "text")
    public String getLocation() {
        // Declared as a text column, so no length is set for it.
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** 所属重大危险源id */
    @Column(name = "MAJOR_HAZARD_ID")
    public Long getMajorHazardId() {
        // A bare foreign id with no mapped relationship. Loading this entity never loads the
        // hazard, and nothing checks that the id exists.
        return this.majorHazardId;
    }

    public void setMajorHazardId(Long majorHazardId) {
        this.majorHazardId = majorHazardId;
    }

    /** 所属重大危险源名称 */
    @Column(name = "MAJOR_HAZARD_UNIT", length = 200)
    public String getMajorHazardUnit() {
        // A stored copy of the hazard's name. Nothing here refreshes it when the hazard changes or
        // keeps it in step with majorHazardId.
        return this.majorHazardUnit;
    }

    public void setMajorHazardUnit(String majorHazardUnit) {
        this.majorHazardUnit = majorHazardUnit;
    }

    /** 重大危险源企业编码 */
    @Column(name = "MAJOR_HAZARD_UNIT_CODE", length = 100)
    public String getMajorHazardUnitCode() {
        // Like majorHazardUnit, this is a separate copy that must be set alongside majorHazardId.
        return this.majorHazardUnitCode;
    }

    public void setMajorHazardUnitCode(String majorHazardUnitCode) {
        this.majorHazardUnitCode = majorHazardUnitCode;
    }

    /** 库区面积 */
    @Column(name = "STOREA_AREA_SIZE")
    public Double getStoreaAreaSize() {
        // Double-valued, unlike the Float sizes in BpStorageTankArea. A null value stays null in
        // the column.
        return this.storeaAreaSize;
    }

    public void setStoreaAreaSize(Double storeaAreaSize) {
        this.storeaAreaSize = storeaAreaSize;
    }

    /** 与相邻库房最小距离 */
    @Column(name = "NEARBY_STORE_HOUSE_MIN_DISTANCE")
    public Double getNearbyStoreHouseMinDistance() {
        return this.nearbyStoreHouseMinDistance;
    }

    public void setNearbyStoreHouseMinDistance(Double nearbyStoreHouseMinDistance) {
        this.nearbyStoreHouseMinDistance = nearbyStoreHouseMinDistance;
    }

    /** 与周边设施距离 */
    @Column(name = "SURR_EQUIPMENT_DISTANCE")
    public Double getSurrEquipmentDistance() {
        return this.surrEquipmentDistance;
    }

    public void setSurrEquipmentDistance(Double surrEquipmentDistance) {
        this.surrEquipmentDistance = surrEquipmentDistance;
    }

    /** 周边安全距离 */
    @Column(name = "SURR_SAFETY_DISTANCE")
    public Double getSurrSafetyDistance() {
        return this.surrSafetyDistance;
    }

    public void setSurrSafetyDistance(Double surrSafetyDistance) {
        this.surrSafetyDistance = surrSafetyDistance;
    }

    // Taken from the application's auditor on first persist when auditing is enabled, and must be
    // a Long.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // LocalDateTime carries no zone, so the stored time is the server's local clock time when
    // auditing fills it.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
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

    // Rewritten by the auditing listener on each flushed update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    // Only '0' keeps the row visible. Null, '1' or any other value is filtered out by @Where, and
    // a JPA remove writes '1'.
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
        // Prints every mapped column. It has no associations to skip, so no extra loading happens.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("code", this.code)
            .append("name", this.name)
            .append("envFunctionArea", this.envFunctionArea)
            .append("location", this.location)
            .append("majorHazardId", this.majorHazardId)
            .append("majorHazardUnit", this.majorHazardUnit)
            .append("majorHazardUnitCode", this.majorHazardUnitCode)
            .append("storeaAreaSize", this.storeaAreaSize)
            .append("nearbyStoreHouseMinDistance", this.nearbyStoreHouseMinDistance)
            .append("surrEquipmentDistance", this.surrEquipmentDistance)
            .append("surrSafetyDistance", this.surrSafetyDistance)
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
        // Uses the id only, so the hash moves from a null id to the real one at insert. Keep
        // unsaved instances out of hash-based collections across a save.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or an object of another type returns false before the identity check.
        // Hibernate proxy subclasses still match.
        if (!(obj instanceof BpStoreArea)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpStoreArea other = (BpStoreArea) obj;
        // getId() on both sides makes proxies compare by their real id. Two instances with null
        // ids count as equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
