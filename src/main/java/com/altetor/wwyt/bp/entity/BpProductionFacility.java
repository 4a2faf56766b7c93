/*
 * Represents one facility row in wwyt_bp_production_facility: its code, name, model, category,
 * state and capability text, plus numeric ids for a department, a major hazard source and a craft,
 * which are plain columns with no JPA relationship. Deletes run the class-level UPDATE that sets
 * DELETE_FLAG to '1', and the @Where clause hides every row whose flag is not '0'. Spring Data
 * auditing fills the creator, the modifier and both LocalDateTime timestamps. Jackson skips the
 * proxy's hibernateLazyInitializer and handler properties when serializing a lazy instance.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
 * 生产设施表Entity
 */
@SuppressWarnings("serial")
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_production_facility")
@SQLDelete(sql="update wwyt_bp_production_facility set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql="update wwyt_bp_production_facility set DELETE_FLAG = '1' where id= ?")
@Where(clause="DELETE_FLAG = '0'")
public class BpProductionFacility implements Serializable {

    /** 主键 */
    private Long id;
    /** 租户ID */
    private Long tenentId;
    /** 组织机构 */
    private String orgCode;
    /** 设施编码 */
    private String code;
    /** 设施名称 */
    private String name;
    /** 设备型号 */
    private String equipmentModel;
    /** 设施类别 */
    private Long type;
    /** 是否关键设施 */
    private String keyEquipment;
    /** 专业Id */
    private Long departId;
    /** 功能 */
    private String functions;
    /** 状态 */
    private Integer state;
    /** 生产能力 */
    private String productionAbility;
    /** 技术条件 */
    private String technicalCondition;
    /** 重大危险源Id */
    private Long majorHazardId;
    /** 位置 */
    private String location;
    /** 创建人 */
    private Long createBy;
    /** 创建时间  */
    private LocalDateTime createTime;
    /** 修改人 */
    private Long updateBy;
    /** 修改时间  */
    private LocalDateTime updateTime;
    /** 删除标志 */
    private String deleteFlag;
    /** 工艺Id */
    private Long craftId;
    /** 重大危险源单位 */
    private String majorHazardUnit;
    /** 重大危险源单位编码 */
    private String majorHazardUnitCode;


    // Because the @Id on getId fixes property access, the provider writes the generated key and
    // every loaded column through these setters, so each mapped getter needs its matching setter.
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * 主键
     * @return Long
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        // With IDENTITY the id stays null until the INSERT returns it. Hibernate issues that
        // insert as soon as the entity is persisted, so these inserts are not batched.
        return this.id;
    }


    /**
     * 租户ID
     * @return Long
     */
    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    /**
     * 组织机构
     * @return String
     */
    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    /**
     * 设施编码
     * @return String
     */
    @Column(name = "CODE", length = 30)
    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    /**
     * 设施名称
     * @return String
     */
    @Column(name = "NAME", nullable = false, length = 30)
    public String getName() {
        // NAME is the only mapped column besides the id declared NOT NULL, and, like CODE, it
        // allows just 30 characters. Longer or missing names fail on insert or update wherever the
        // database enforces the mapping.
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * 设备型号
     * @return String
     */
    @Column(name = "EQUIPMENT_MODEL", length = 100)
    public String getEquipmentModel() {
        return this.equipmentModel;
    }

    public void setEquipmentModel(String value) {
        this.equipmentModel = value;
    }

    /**
     * 设施类别
     * @return Long
     */
    @Column(name = "TYPE")
    public Long getType() {
        return this.type;
    }

    public void setType(Long value) {
        this.type = value;
    }

    /**
     * 是否关键设施
     * @return String
     */
    @Column(name = "KEY_EQUIPMENT", length = 2)
    public String getKeyEquipment() {
        // KEY_EQUIPMENT is a string capped at two characters, not a boolean, so the stored code
        // must fit that width.
        return this.keyEquipment;
    }

    public void setKeyEquipment(String value) {
        this.keyEquipment = value;
    }

    /**
     * 专业Id
     * @return Long
     */
    @Column(name = "DEPART_ID")
    public Long getDepartId() {
        return this.departId;
    }

    public void setDepartId(Long value) {
        this.departId = value;
    }

    /**
     * 功能
     * @return String
     */
    @Column(name = "FUNCTIONS", length = 200)
    public String getFunctions() {
        return this.functions;
    }

    public void setFunctions(String value) {
        this.functions = value;
    }

    /**
     * 状态
     * @return Integer
     */
    @Column(name = "STATE")
    public Integer getState() {
        // State is a nullable Integer, and the entity puts no range or allowed set on it.
        return this.state;
    }

    public void setState(Integer value) {
        this.state = value;
    }

    /**
     * 生产能力
     * @return String
     */
    @Column(name = "PRODUCTION_ABILITY", length = 300)
    public String getProductionAbility() {
        return this.productionAbility;
    }

    public void setProductionAbility(String value) {
        this.productionAbility = value;
    }

    /**
     * 技术条件
     * @return String
     */
    @Column(name = "TECHNICAL_CONDITION", length = 300)
    public String getTechnicalCondition() {
        return this.technicalCondition;
    }

    public void setTechnicalCondition(String value) {
        this.technicalCondition = value;
    }

    /**
     * 重大危险源Id
     * @return Long
     */
    @Column(name = "MAJOR_HAZARD_ID")
    public Long getMajorHazardId() {
        // MAJOR_HAZARD_ID, DEPART_ID and CRAFT_ID are bare numbers. Loading a facility never loads
        // the records they point to, and nothing in this class checks that those records exist.
        return this.majorHazardId;
    }

    public void setMajorHazardId(Long value) {
        this.majorHazardId = value;
    }

    /**
     * 位置
     * @return String
     */
    @Column(name = "LOCATION", length = 128)
    public String getLocation() {
        return this.location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * 创建人
     * @return Long
     */
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        // On first persist the auditing listener sets the current auditor here, which must be a
        // Long to match this property. This happens only when JPA auditing is enabled.
        return this.createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    /**
     * 创建时间
     * @return LocalDateTime
     */
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        // @CreatedDate stamps the persist time as a LocalDateTime, which carries no zone or
        // offset.
        return this.createTime;
    }

    public void setCreateTime(LocalDateTime value) {
        this.createTime = value;
    }

    /**
     * 修改人
     * @return Long
     */
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        // Set on persist and rewritten on every update, so right after creation it matches
        // createBy.
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    /**
     * 修改时间
     * @return LocalDateTime
     */
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        // Refreshed with the current LocalDateTime on persist and on each update.
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;
    }

    /**
     * 删除标志
     * @return String
     */
    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        // '0' marks a live facility, and the class-level delete SQL writes '1'. Saving '1' by hand
        // hides the row from every later load in the same way.
        return this.deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    /**
     * 工艺Id
     * @return Long
     */
    @Column(name = "CRAFT_ID")
    public Long getCraftId() {
        return this.craftId;
    }

    public void setCraftId(Long value) {
        this.craftId = value;
    }

    /**
     * 重大危险源单位
     * @return String
     */
    @Column(name = "major_hazard_unit", length = 100)
    public String getMajorHazardUnit() {
        // The unit name and its code map to lowercase column names, and the entity does not tie
        // either of them to MAJOR_HAZARD_ID.
        return this.majorHazardUnit;
    }

    public void setMajorHazardUnit(String value) {
        this.majorHazardUnit = value;
    }

    /**
     * 重大危险源单位编码
     * @return String
     */
    @Column(name = "major_hazard_unit_code", length = 10)
    public String getMajorHazardUnitCode() {
        // The unit code is capped at 10 characters, a much tighter limit than the 100 allowed for
        // the unit name.
        return this.majorHazardUnitCode;
    }

    public void setMajorHazardUnitCode(String value) {
        this.majorHazardUnitCode = value;
    }

    @Override
    public String toString() {
        // Prints all 23 mapped properties, one per line, through their getters, with null values
        // shown as <null>.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", getId())
            .append("tenentId", getTenentId())
            .append("orgCode", getOrgCode())
            .append("code", getCode())
            .append("name", getName())
            .append("equipmentModel", getEquipmentModel())
            .append("type", getType())
            .append("keyEquipment", getKeyEquipment())
            .append("departId", getDepartId())
            .append("functions", getFunctions())
            .append("state", getState())
            .append("productionAbility", getProductionAbility())
            .append("technicalCondition", getTechnicalCondition())
            .append("majorHazardId", getMajorHazardId())
            .append("location", getLocation())
            .append("createBy", getCreateBy())
            .append("createTime", getCreateTime())
            .append("updateBy", getUpdateBy())
            .append("updateTime", getUpdateTime())
            .append("deleteFlag", getDeleteFlag())
            .append("craftId", getCraftId())
            .append("majorHazardUnit", getMajorHazardUnit())
            .append("majorHazardUnitCode", getMajorHazardUnitCode())
            .toString();
    }

    @Override
    public int hashCode() {
        // Id 42 gives 17*37+42 = 671 and a null id gives 629, so an instance placed in a hash
        // collection before saving moves to a different bucket once the id arrives.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Checking instanceof first makes null return false and still admits Hibernate proxies,
        // which are subclasses of this entity.
        if (!(obj instanceof BpProductionFacility)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpProductionFacility other = (BpProductionFacility) obj;
        // The comparison goes through getId() so that a proxy answers with its identifier. Two
        // unsaved facilities with null ids compare equal.
        return new EqualsBuilder()
            .append(getId(), other.getId())
            .isEquals();
    }
}
