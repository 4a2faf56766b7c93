/*
 * Maps one row of wwyt_bp_device_facility_collection, a registry entry for a single facility that
 * holds the facility's type and its id in its own table, its risk district and major hazard,
 * coordinates and a key-equipment marker. Monitoring points are bound through a many-to-many link
 * table that loads lazily and is left out of JSON and toString. A delete becomes a DELETE_FLAG
 * update, entity queries skip flagged rows, the Spring Data listener stamps the audit columns, and
 * equality depends only on the database id.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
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
 * 设备设施汇总: 生产装置、储罐、库房等各类设施各登记一条, 由 (deviceTypeName, deviceId) 确定.
 * 绑定的监测点保存在 wwyt_bp_device_facility_monitoring_point (见 BpDeviceFacilityMonitoringPoint).
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_device_facility_collection")
@SQLDelete(sql = "update wwyt_bp_device_facility_collection set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_device_facility_collection set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpDeviceFacilityCollection implements Serializable {

    // Fixed serial version, independent of the default computed from the members.
    private static final long serialVersionUID = 1L;

    // Key assigned by the database. This key, not deviceId, is what the monitoring-point link
    // table stores.
    private Long id;
    /** 设施编号 */
    private String code;
    /** 设施名称 */
    private String name;
    /** 设施分类id, 见 DeviceFacilityTypes */
    private Long deviceTypeId;
    /** 设施分类名称, 见 DeviceFacilityTypes */
    private String deviceTypeName;
    /** 设施在其本身表中的id */
    private Long deviceId;
    /** 补充分类 */
    private String subType;
    /** 所属风险区域id */
    private Long districtId;
    /** 所属风险区域名称 */
    private String districtName;
    /** 所属重大危险源id */
    private Long majorHazardId;
    /** 位置坐标 */
    private String coordinates;
    /** 是否关键装置 */
    private String keyEquipment;
    /** 绑定的监测点 */
    private Set<MhMonitoringPoint> mhMonitoringPoints = new HashSet<>();
    // The four create and update columns are written by AuditingEntityListener through their
    // annotated getters.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Annotations on the getters make JPA use property access, so a mapping placed on a field
    // would be ignored. IDENTITY takes the key from the auto-increment column after insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 设施编号 */
    @Column(name = "CODE", length = 100)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 设施名称 */
    @Column(name = "NAME", length = 200)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 设施分类id, 见 DeviceFacilityTypes */
    @Column(name = "DEVICE_TYPE_ID")
    public Long getDeviceTypeId() {
        // Stored separately from deviceTypeName, and nothing here ties the two together, so code
        // that changes one has to update the other.
        return this.deviceTypeId;
    }

    public void setDeviceTypeId(Long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    /** 设施分类名称, 见 DeviceFacilityTypes */
    @Column(name = "DEVICE_TYPE_NAME", length = 50)
    public String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    /** 设施在其本身表中的id */
    @Column(name = "DEVICE_ID")
    public Long getDeviceId() {
        // Id in the facility's own table, so it is unique only together with the type. It is not
        // the value written to the link table's DEVICE_ID column.
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /** 补充分类 */
    @Column(name = "SUB_TYPE", length = 100)
    public String getSubType() {
        return this.subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /** 所属风险区域id */
    @Column(name = "DISTRICT_ID")
    public Long getDistrictId() {
        // Plain id with no relation; JPA does not load or check the district.
        return this.districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    /** 所属风险区域名称 */
    @Column(name = "DISTRICT_NAME", length = 200)
    public String getDistrictName() {
        // A copy of the name stored next to districtId rather than read through a relation.
        return this.districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /** 所属重大危险源id */
    @Column(name = "MAJOR_HAZARD_ID")
    public Long getMajorHazardId() {
        // Plain id with no relation, nullable for facilities outside a major hazard source.
        return this.majorHazardId;
    }

    public void setMajorHazardId(Long majorHazardId) {
        this.majorHazardId = majorHazardId;
    }

    /** 位置坐标 */
    @Column(name = "COORDINATES", columnDefinition = "text")
    public String getCoordinates() {
        // columnDefinition makes generated DDL use a text column, so no length limit is declared,
        // unlike the other string columns.
        return this.coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    /** 是否关键装置 */
    @Column(name = "KEY_EQUIPMENT", length = 50)
    public String getKeyEquipment() {
        // Stored as text of up to 50 characters rather than a boolean, so what counts as yes is
        // set by the code that writes it.
        return this.keyEquipment;
    }

    public void setKeyEquipment(String keyEquipment) {
        this.keyEquipment = keyEquipment;
    }

    /** 绑定的监测点 */
    @JsonIgnore
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "wwyt_bp_device_facility_monitoring_point", joinColumns = @JoinColumn(name = "DEVICE_ID"), inverseJoinColumns = @JoinColumn(name = "MONITORING_POINT_ID"),
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT), inverseForeignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Set<MhMonitoringPoint> getMhMonitoringPoints() {
        // Each link row pairs DEVICE_ID, which by JPA default holds this entity's ID rather than
        // deviceId, with MONITORING_POINT_ID. LAZY loads the set on first access, which needs an
        // open session at that point. @JsonIgnore keeps Jackson from reading it, and NO_CONSTRAINT
        // stops schema generation from creating foreign keys on either column.
        return this.mhMonitoringPoints;
    }

    public void setMhMonitoringPoints(Set<MhMonitoringPoint> mhMonitoringPoints) {
        // The set starts empty, so the getter returns non-null until a caller passes null here. On
        // flush Hibernate rewrites this entity's link rows to match whatever set is held.
        this.mhMonitoringPoints = mhMonitoringPoints;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // Set once, at first persist, by the auditing listener.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Replaced with the current auditor on persist and on each update.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    // Replaced with the current time on persist and on each update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // '0' keeps the row visible to entity queries; @SQLDelete writes '1', and null or any other
    // value also hides the row.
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
        // Leaves out mhMonitoringPoints, so printing or logging an entity does not start the lazy
        // load.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("code", this.code)
            .append("name", this.name)
            .append("deviceTypeId", this.deviceTypeId)
            .append("deviceTypeName", this.deviceTypeName)
            .append("deviceId", this.deviceId)
            .append("subType", this.subType)
            .append("districtId", this.districtId)
            .append("districtName", this.districtName)
            .append("majorHazardId", this.majorHazardId)
            .append("coordinates", this.coordinates)
            .append("keyEquipment", this.keyEquipment)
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
        // Hashes only the id, so the hash changes when an unsaved entry receives its key.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other classes are rejected before the identity shortcut.
        if (!(obj instanceof BpDeviceFacilityCollection)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpDeviceFacilityCollection other = (BpDeviceFacilityCollection) obj;
        // Only ids are compared; EqualsBuilder treats two null ids as equal, so unsaved entries
        // compare equal to each other.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
