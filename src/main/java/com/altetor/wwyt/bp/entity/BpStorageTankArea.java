/*
 * Maps one storage tank area to a row of wwyt_bp_storage_tank_area, with a lazy many-to-one link
 * to an MhMajorHazard through MAJOR_HAZARD_ID. A JPA remove runs an UPDATE that sets DELETE_FLAG
 * to '1' instead of deleting the row. Hibernate entity loads and queries see only rows whose
 * DELETE_FLAG is '0'. When JPA auditing is enabled, Spring Data's AuditingEntityListener fills the
 * audit getters, and AutoSetCommonFieldListener runs beside it. Equality and hashing use the
 * generated id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
 * 储罐区
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_storage_tank_area")
@SQLDelete(sql = "update wwyt_bp_storage_tank_area set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_storage_tank_area set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpStorageTankArea implements Serializable {

    // Fixed at 1L, so serialized instances are read back after field changes without a version
    // mismatch. Raise it if an incompatible change must make old serialized forms fail to load.
    private static final long serialVersionUID = 1L;

    // Null until the row is inserted. Under IDENTITY generation the database assigns the value
    // during the insert. Only from then on do equals and hashCode tell instances apart.
    private Long id;
    /** 统一编码 */
    private String code;
    /** 储罐区名称 */
    private String name;
    /** 面积 */
    private Float area;
    /** 位置 */
    private String location;
    /** 储罐个数 */
    private Integer tankCount;
    /** 总容积 */
    private Float volume;
    /** 常规储量 */
    private Float nomalStorage;
    /** 储存物料 */
    private String storeMaterial;
    /** 是否有围堰 */
    private String hasCofferdam;
    /** 围堰面积 */
    private Float cofferdamArea;
    /** 是否有消防通道 */
    private String hasFireChannel;
    /** 所在功能区 */
    private String inFunctionArea;
    /** 是否构成重大危险源 */
    private String isMajorHazard;
    /** 装卸化学品种类 */
    private String loadChemTypes;
    /** 装卸方式 */
    private String loadMethod;
    /** 与周边最小距离 */
    private Float minDistance;
    /** 安全距离 */
    private Float safeDistance;
    /** 所属重大危险源 */
    private MhMajorHazard mhMajorHazard;
    // Shared bookkeeping columns. The four audit values come through the annotated getters below.
    // deleteFlag drives the soft-delete filter declared on the class. orgCode and tenentId are
    // plain columns that this class never sets itself.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Because @Id sits on this getter, Hibernate uses property access for the whole entity. Every
    // mapping annotation must therefore stay on a getter, since annotations placed on fields are
    // not read.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    // Normally only Hibernate sets this. If you set an id by hand on an instance that was never
    // saved, Hibernate's persist rejects it as a detached entity. It also changes the value that
    // equals and hashCode compare.
    public void setId(Long id) {
        this.id = id;
    }

    /** 统一编码 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        // The length of 50 only shapes generated DDL. Hibernate does not trim longer values, so
        // the database decides whether to reject them.
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 储罐区名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 面积 */
    @Column(name = "AREA")
    public Float getArea() {
        return this.area;
    }

    public void setArea(Float area) {
        this.area = area;
    }

    /** 位置 */
    @Column(name = "LOCATION", columnDefinition = "text")
    public String getLocation() {
        // Mapped with columnDefinition text, so generated DDL uses the database's text type and no
        // length limit is set here.
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** 储罐个数 */
    @Column(name = "TANK_COUNT")
    public Integer getTankCount() {
        // Stored as entered. Nothing in this class checks it against the tanks actually recorded
        // elsewhere.
        return this.tankCount;
    }

    public void setTankCount(Integer tankCount) {
        this.tankCount = tankCount;
    }

    /** 总容积 */
    @Column(name = "VOLUME")
    public Float getVolume() {
        return this.volume;
    }

    public void setVolume(Float volume) {
        this.volume = volume;
    }

    /** 常规储量 */
    @Column(name = "NOMAL_STORAGE")
    public Float getNomalStorage() {
        return this.nomalStorage;
    }

    public void setNomalStorage(Float nomalStorage) {
        this.nomalStorage = nomalStorage;
    }

    /** 储存物料 */
    @Column(name = "STORE_MATERIAL", length = 500)
    public String getStoreMaterial() {
        return this.storeMaterial;
    }

    public void setStoreMaterial(String storeMaterial) {
        this.storeMaterial = storeMaterial;
    }

    /** 是否有围堰 */
    @Column(name = "HAS_COFFERDAM", length = 2)
    public String getHasCofferdam() {
        // A two-character string rather than a boolean, and this class does not restrict its
        // values. cofferdamArea is stored independently, so a non-null area with any flag value is
        // accepted.
        return this.hasCofferdam;
    }

    public void setHasCofferdam(String hasCofferdam) {
        this.hasCofferdam = hasCofferdam;
    }

    /** 围堰面积 */
    @Column(name = "COFFERDAM_AREA")
    public Float getCofferdamArea() {
        return this.cofferdamArea;
    }

    public void setCofferdamArea(Float cofferdamArea) {
        this.cofferdamArea = cofferdamArea;
    }

    /** 是否有消防通道 */
    @Column(name = "HAS_FIRE_CHANNEL", length = 2)
    public String getHasFireChannel() {
        return this.hasFireChannel;
    }

    public void setHasFireChannel(String hasFireChannel) {
        this.hasFireChannel = hasFireChannel;
    }

    /** 所在功能区 */
    @Column(name = "IN_FUNCTION_AREA", length = 100)
    public String getInFunctionArea() {
        return this.inFunctionArea;
    }

    public void setInFunctionArea(String inFunctionArea) {
        this.inFunctionArea = inFunctionArea;
    }

    /** 是否构成重大危险源 */
    @Column(name = "IS_MAJOR_HAZARD", length = 2)
    public String getIsMajorHazard() {
        // Kept separately from mhMajorHazard. Setting the flag does not link a hazard, and linking
        // a hazard does not change the flag.
        return this.isMajorHazard;
    }

    public void setIsMajorHazard(String isMajorHazard) {
        this.isMajorHazard = isMajorHazard;
    }

    /** 装卸化学品种类 */
    @Column(name = "LOAD_CHEM_TYPES", length = 500)
    public String getLoadChemTypes() {
        return this.loadChemTypes;
    }

    public void setLoadChemTypes(String loadChemTypes) {
        this.loadChemTypes = loadChemTypes;
    }

    /** 装卸方式 */
    @Column(name = "LOAD_METHOD", length = 100)
    public String getLoadMethod() {
        return this.loadMethod;
    }

    public void setLoadMethod(String loadMethod) {
        this.loadMethod = loadMethod;
    }

    /** 与周边最小距离 */
    @Column(name = "MIN_DISTANCE")
    public Float getMinDistance() {
        return this.minDistance;
    }

    public void setMinDistance(Float minDistance) {
        this.minDistance = minDistance;
    }

    /** 安全距离 */
    @Column(name = "SAFE_DISTANCE")
    public Float getSafeDistance() {
        return this.safeDistance;
    }

    public void setSafeDistance(Float safeDistance) {
        this.safeDistance = safeDistance;
    }

    /** 所属重大危险源 */
    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "MAJOR_HAZARD_ID")
    public MhMajorHazard getMhMajorHazard() {
        // LAZY fetch means a loaded entity holds an uninitialized proxy here. Reading the hazard's
        // state after the session closes throws LazyInitializationException. @JsonIgnore makes
        // Jackson skip this property, so JSON output of the entity never touches the proxy.
        return this.mhMajorHazard;
    }

    public void setMhMajorHazard(MhMajorHazard mhMajorHazard) {
        // On flush, MAJOR_HAZARD_ID is written from the given hazard's id. Passing null writes a
        // null foreign key.
        this.mhMajorHazard = mhMajorHazard;
    }

    // Filled from the application's auditor on first persist when auditing is enabled. The auditor
    // value must be a Long to fit this property.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // Set once on first persist and kept on later updates. This entity uses java.util.Date, while
    // BpStoreArea and BpSystemVideo use LocalDateTime.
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

    // Refreshed by the auditing listener each time an update of this entity is flushed.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // A row stays visible only while this value is '0'. The class-level @Where hides any other
    // value, null included, and the delete SQL writes '1'. This class never assigns it.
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
        // Lists every scalar column but leaves out mhMajorHazard. Logging an entity therefore
        // never initializes the lazy proxy.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("code", this.code)
            .append("name", this.name)
            .append("area", this.area)
            .append("location", this.location)
            .append("tankCount", this.tankCount)
            .append("volume", this.volume)
            .append("nomalStorage", this.nomalStorage)
            .append("storeMaterial", this.storeMaterial)
            .append("hasCofferdam", this.hasCofferdam)
            .append("cofferdamArea", this.cofferdamArea)
            .append("hasFireChannel", this.hasFireChannel)
            .append("inFunctionArea", this.inFunctionArea)
            .append("isMajorHazard", this.isMajorHazard)
            .append("loadChemTypes", this.loadChemTypes)
            .append("loadMethod", this.loadMethod)
            .append("minDistance", this.minDistance)
            .append("safeDistance", this.safeDistance)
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
        // Built from the id alone. A new instance hashes on a null id, and its hash changes once
        // the insert assigns one. A new instance placed in a HashSet or used as a map key before
        // saving will not be found there afterwards.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The type test comes first, so null and other types return false. Hibernate proxy
        // subclasses of this entity still pass.
        if (!(obj instanceof BpStorageTankArea)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpStorageTankArea other = (BpStorageTankArea) obj;
        // Both sides go through getId() rather than the field, so a lazy proxy contributes its
        // real id. Two instances whose ids are both null compare equal, because EqualsBuilder
        // treats two nulls as equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
