/*
 * Maps one emergency-material record with soft delete. @SQLDelete turns a JPA remove into an
 * update that sets DELETE_FLAG to '1', and @Where adds DELETE_FLAG = '0' to entity loads and
 * queries, so removed rows stay in the table but drop out of results. AuditingEntityListener fills
 * the audit properties on insert and update. The storage location and material type are held only
 * as raw ids, with no JPA relationship. Identity, equals and hashCode rest on the
 * database-generated id alone.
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
 * 应急物资
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_emergency_material")
@SQLDelete(sql = "update wwyt_bp_emergency_material set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_emergency_material set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpEmergencyMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until insert. IDENTITY means the database assigns the value, so Hibernate must run the
    // insert at persist time to learn it and does not batch these inserts.
    private Long id;
    /** 物资名称 */
    private String name;
    /** 物资编号 */
    private String code;
    /** 规格型号 */
    private String materialModel;
    /** 数量 */
    private Integer materialNumber;
    /** 存放位置(库房id) */
    private Long storageLocationId;
    /** 状态: 0 维修中, 1 完好 */
    private Integer state;
    /** 物资类别id */
    private Long materialTypeId;
    /** 用途 */
    private String purpose;
    /** 生产日期 */
    private Date manufactureTime;
    /** 有效期 */
    private Date expireTime;
    /** 购置日期 */
    private Date payTime;
    /** 投用日期 */
    private Date useTime;
    /** 生产厂家 */
    private String manufacturer;
    /** 所属单位 */
    private String subordinateUnits;
    /** 是否可回收 */
    private String isRecyclable;
    /** 备注 */
    private String remark;
    // AuditingEntityListener fills these through the @CreatedBy, @CreatedDate, @LastModifiedBy and
    // @LastModifiedDate getters, provided JPA auditing is enabled. The by-fields also need an
    // auditor of type Long to be available, or they stay null.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Compared as a string: a row counts as live only when it holds exactly '0'. A row saved with
    // this field null fails the @Where test and never shows up in entity queries.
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

    /** 物资名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 物资编号 */
    @Column(name = "CODE", length = 50)
    public String getCode() {
        // length = 50 shapes generated DDL only; nothing in Java checks the length before the
        // insert reaches the database.
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 规格型号 */
    @Column(name = "MATERIAL_MODEL", length = 100)
    public String getMaterialModel() {
        return this.materialModel;
    }

    public void setMaterialModel(String materialModel) {
        this.materialModel = materialModel;
    }

    /** 数量 */
    @Column(name = "MATERIAL_NUMBER")
    public Integer getMaterialNumber() {
        // Boxed, so null means no quantity recorded; unboxing it into int arithmetic throws
        // NullPointerException.
        return this.materialNumber;
    }

    public void setMaterialNumber(Integer materialNumber) {
        this.materialNumber = materialNumber;
    }

    /** 存放位置(库房id) */
    @Column(name = "STORAGE_LOCATION_ID")
    public Long getStorageLocationId() {
        // A plain id rather than a mapped relationship: no join, fetch or cascade happens, and JPA
        // does not check that the referenced location exists.
        return this.storageLocationId;
    }

    public void setStorageLocationId(Long storageLocationId) {
        this.storageLocationId = storageLocationId;
    }

    /** 状态: 0 维修中, 1 完好 */
    @Column(name = "STATE")
    public Integer getState() {
        // An Integer, not an enum: values other than the two documented ones are stored as given,
        // and null is allowed.
        return this.state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /** 物资类别id */
    @Column(name = "MATERIAL_TYPE_ID")
    public Long getMaterialTypeId() {
        // Same raw-id pattern as storageLocationId; nothing in this class updates the type's
        // materialCount when this value changes.
        return this.materialTypeId;
    }

    public void setMaterialTypeId(Long materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    /** 用途 */
    @Column(name = "PURPOSE", length = 500)
    public String getPurpose() {
        return this.purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /** 生产日期 */
    @Column(name = "MANUFACTURE_TIME")
    public Date getManufactureTime() {
        return this.manufactureTime;
    }

    public void setManufactureTime(Date manufactureTime) {
        this.manufactureTime = manufactureTime;
    }

    /** 有效期 */
    @Column(name = "EXPIRE_TIME")
    public Date getExpireTime() {
        // Stored as given; nothing here compares it with manufactureTime or the current date.
        return this.expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    /** 购置日期 */
    @Column(name = "PAY_TIME")
    public Date getPayTime() {
        return this.payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    /** 投用日期 */
    @Column(name = "USE_TIME")
    public Date getUseTime() {
        return this.useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    /** 生产厂家 */
    @Column(name = "MANUFACTURER", length = 200)
    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /** 所属单位 */
    @Column(name = "SUBORDINATE_UNITS", length = 200)
    public String getSubordinateUnits() {
        return this.subordinateUnits;
    }

    public void setSubordinateUnits(String subordinateUnits) {
        this.subordinateUnits = subordinateUnits;
    }

    /** 是否可回收 */
    @Column(name = "IS_RECYCLABLE", length = 10)
    public String getIsRecyclable() {
        // Free text of up to 10 characters; the class fixes no set of allowed values.
        return this.isRecyclable;
    }

    public void setIsRecyclable(String isRecyclable) {
        this.isRecyclable = isRecyclable;
    }

    /** 备注 */
    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
        // Auditing sets this once on insert. Merging a detached instance whose createTime is null
        // writes null over the stored value, since the column is updatable.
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
        // Lists every column field; since no associations are mapped, building the string touches
        // none.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("code", this.code)
            .append("materialModel", this.materialModel)
            .append("materialNumber", this.materialNumber)
            .append("storageLocationId", this.storageLocationId)
            .append("state", this.state)
            .append("materialTypeId", this.materialTypeId)
            .append("purpose", this.purpose)
            .append("manufactureTime", this.manufactureTime)
            .append("expireTime", this.expireTime)
            .append("payTime", this.payTime)
            .append("useTime", this.useTime)
            .append("manufacturer", this.manufacturer)
            .append("subordinateUnits", this.subordinateUnits)
            .append("isRecyclable", this.isRecyclable)
            .append("remark", this.remark)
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
        // The hash follows the id, which is null until the insert. An instance added to a HashSet
        // before saving therefore sits under a different hash afterwards.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types before the identity check; Hibernate proxies
        // subclass the entity and pass it.
        if (!(obj instanceof BpEmergencyMaterial)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpEmergencyMaterial other = (BpEmergencyMaterial) obj;
        // Two unsaved instances both have null ids and therefore compare equal, even when every
        // other field differs.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
