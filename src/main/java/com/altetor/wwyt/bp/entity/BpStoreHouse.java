/*
 * Maps one row of wwyt_bp_store_house to a JPA entity whose mapping is read through its getters,
 * each of which names its column and any length or null rule. A delete of this entity runs the
 * update in the class annotations, which sets DELETE_FLAG to '1' and leaves the row in the table.
 * The Where clause then limits every entity load and query to rows whose flag is '0'.
 * AuditingEntityListener fills the creation and modification properties marked on their getters
 * when the entity is persisted or updated, and AutoSetCommonFieldListener is registered next to
 * it. Identity is the database id alone, which both equals and hashCode use.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.time.LocalDate;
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
 * <p > 仓库信息</p>
 *
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table(name = "wwyt_bp_store_house")
//逻辑删除
@SQLDelete(sql = "update wwyt_bp_store_house set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_bp_store_house set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpStoreHouse implements Serializable {
    // Key generated by the database's identity column; it stays null until the insert runs, and
    // equals and hashCode both depend on it.
    private Long id;

    // Mapped to TENENT_ID with no length or null rule; the spelling must match the column and any
    // query that names this property.
    private Long tenentId;

    // Up to 100 characters in ORG_CODE; null is allowed.
    private String orgCode;

    // Up to 30 characters in CODE; nothing in the mapping makes it unique, so duplicates are
    // accepted.
    private String code;

    // Apart from the id, the only property whose column is declared not null; it is capped at 30
    // characters.
    private String name;

    //库区名称
    private String storeAreaName;

    //库区编号
    private String storeAreaCode;

    //库房序号
    private Integer houseNo;

    //库房位置
    private String location;

    //库房面积
    private Double storeHouseSize;

    //是否为防火墙布局
    private String fireWallFlag;

    //库房形式
    private String storeHouseForm;

    //设计储量
    private Double designStock;

    //开始使用日期
    private LocalDate startUseTime;

    //是否安装自动喷淋装置
    private String autoSprayFlag;

    //是否危化品库房
    private String hazardChemStoreFlag;

    //是否为剧毒危化品库房
    private String hypertoxicHazardChemStoreFlag;

    //是否为低温危化品库房
    private String lowTemperatureStoreFlag;

    //防火等级
    private String fireDangerType;

    //是否为国控重点监控危险化学品
    private String majorMonitoringChemFlag;

    //重大危险源ID
    private Long majorHazardId;

    //重大危险源重大隐患企业编码
    private String majorHazardUnitCode;

    // LocalDateTime, while startUseTime holds a date only; the auditing listener sets it on insert
    // through the mark on its getter.
    private LocalDateTime createTime;
    // Taken from the current auditor on insert; it stays null when auditing supplies no auditor.
    private Long createBy;
    // Taken from the current auditor on each update, and on insert as well under Spring Data's
    // default.
    private Long updateBy;
    // Set by the auditing listener on insert and refreshed on every update.
    private LocalDateTime updateTime;

    // '0' keeps the row visible to the Where clause and '1' is what the delete update writes; a
    // null or any other value also hides the row, because the comparison with '0' fails.
    private String deleteFlag;

    
    // Under property access the provider writes the generated key back through this setter after
    // the insert.
    public void setId(Long value) {
        this.id = value;
    }

    // Putting Id on this getter selects property access, so the provider reads and writes every
    // column through the getter and setter pairs, and mapping annotations belong on getters, not
    // on fields. IDENTITY means the key only exists after the insert statement has run.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY )
    @Column(name = "Id", unique = true, nullable = false )
    public Long getId() {
        return this.id;
    }
    @Column(name = "TENENT_ID" )
    public Long getTenentId() {
        return this.tenentId;
    }
    
    public void setTenentId(Long value) {
        this.tenentId = value;
    }
    @Column(name = "ORG_CODE", length = 100 )
    public String getOrgCode() {
        return this.orgCode;
    }
    
    public void setOrgCode(String value) {
        this.orgCode = value;
    }
    @Column(name = "CODE", length = 30 )
    public String getCode() {
        return this.code;
    }
    
    public void setCode(String value) {
        this.code = value;
    }
    // Declared not null and limited to 30 characters, the strictest column rule on this entity;
    // these limits also shape any schema generated from the mapping.
    @Column(name = "NAME", nullable = false, length = 30 )
    public String getName() {
        return this.name;
    }
    
    public void setName(String value) {
        this.name = value;
    }
    @Column(name = "STORE_AREA_NAME", length = 30 )
    public String getStoreAreaName() {
        return this.storeAreaName;
    }
    
    public void setStoreAreaName(String value) {
        this.storeAreaName = value;
    }
    @Column(name = "STORE_AREA_CODE", length = 30 )
    public String getStoreAreaCode() {
        return this.storeAreaCode;
    }
    
    public void setStoreAreaCode(String value) {
        this.storeAreaCode = value;
    }
    @Column(name = "HOUSE_NO" )
    public Integer getHouseNo() {
        return this.houseNo;
    }
    
    public void setHouseNo(Integer value) {
        this.houseNo = value;
    }
    @Column(name = "LOCATION", length = 128 )
    public String getLocation() {
        return this.location;
    }
    
    public void setLocation(String value) {
        this.location = value;
    }
    @Column(name = "STORE_HOUSE_SIZE" )
    public Double getStoreHouseSize() {
        return this.storeHouseSize;
    }
    
    public void setStoreHouseSize(Double value) {
        this.storeHouseSize = value;
    }
    // Flag columns here are two characters wide; longer values do not fit the column.
    @Column(name = "FIRE_WALL_FLAG", length = 2 )
    public String getFireWallFlag() {
        return this.fireWallFlag;
    }
    
    public void setFireWallFlag(String value) {
        this.fireWallFlag = value;
    }
    @Column(name = "STORE_HOUSE_FORM", length = 32 )
    public String getStoreHouseForm() {
        return this.storeHouseForm;
    }
    
    public void setStoreHouseForm(String value) {
        this.storeHouseForm = value;
    }
    @Column(name = "DESIGN_STOCK" )
    public Double getDesignStock() {
        return this.designStock;
    }
    
    public void setDesignStock(Double value) {
        this.designStock = value;
    }
    @Column(name = "START_USE_TIME" )
    public LocalDate getStartUseTime() {
        return this.startUseTime;
    }
    
    public void setStartUseTime(LocalDate value) {
        this.startUseTime = value;
    }
    @Column(name = "AUTO_SPRAY_FLAG", length = 2 )
    public String getAutoSprayFlag() {
        return this.autoSprayFlag;
    }
    
    public void setAutoSprayFlag(String value) {
        this.autoSprayFlag = value;
    }
    @Column(name = "HAZARD_CHEM_STORE_FLAG", length = 2 )
    public String getHazardChemStoreFlag() {
        return this.hazardChemStoreFlag;
    }
    
    public void setHazardChemStoreFlag(String value) {
        this.hazardChemStoreFlag = value;
    }
    @Column(name = "HYPERTOXIC_HAZARD_CHEM_STORE_FLAG", length = 2 )
    public String getHypertoxicHazardChemStoreFlag() {
        return this.hypertoxicHazardChemStoreFlag;
    }
    
    public void setHypertoxicHazardChemStoreFlag(String value) {
        this.hypertoxicHazardChemStoreFlag = value;
    }
    @Column(name = "LOW_TEMPERATURE_STORE_FLAG", length = 2 )
    public String getLowTemperatureStoreFlag() {
        return this.lowTemperatureStoreFlag;
    }
    
    public void setLowTemperatureStoreFlag(String value) {
        this.lowTemperatureStoreFlag = value;
    }
    @Column(name = "FIRE_DANGER_TYPE", length = 32 )
    public String getFireDangerType() {
        return this.fireDangerType;
    }
    
    public void setFireDangerType(String value) {
        this.fireDangerType = value;
    }
    @Column(name = "MAJOR_MONITORING_CHEM_FLAG", length = 2 )
    public String getMajorMonitoringChemFlag() {
        return this.majorMonitoringChemFlag;
    }
    
    public void setMajorMonitoringChemFlag(String value) {
        this.majorMonitoringChemFlag = value;
    }
    // Stores the id as a plain number with no association mapped, so the referenced record is
    // never loaded with this entity and nothing checks that it exists.
    @Column(name = "MAJOR_HAZARD_ID" )
    public Long getMajorHazardId() {
        return majorHazardId;
    }

    public void setMajorHazardId(Long majorHazardId) {
        this.majorHazardId = majorHazardId;
    }

    @Column(name = "MAJOR_HAZARD_UNIT_CODE", length = 20 )
    public String getMajorHazardUnitCode() {
        return this.majorHazardUnitCode;
    }
    
    public void setMajorHazardUnitCode(String value) {
        this.majorHazardUnitCode = value;
    }

    // Set once on insert by AuditingEntityListener; LastModifiedDate below is set on insert and on
    // each later update.
    @CreatedDate
    @Column(name = "CREATE_TIME" )
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }
    
    public void setCreateTime(LocalDateTime value) {
        this.createTime = value;
    }
    // The auditor value supplied to Spring Data auditing must be a Long to fit this property.
    @CreatedBy
    @Column(name = "CREATE_BY" )
    public Long getCreateBy() {
        return this.createBy;
    }
    
    public void setCreateBy(Long value) {
        this.createBy = value;
    }
    @LastModifiedBy
    @Column(name = "UPDATE_BY" )
    public Long getUpdateBy() {
        return this.updateBy;
    }
    
    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }
    @LastModifiedDate
    @Column(name = "UPDATE_TIME" )
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }
    
    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;
    }
    @Column(name = "DELETE_FLAG", length = 2 )
    public String getDeleteFlag() {
        return this.deleteFlag;
    }
    
    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    // Prints the listed properties one per line, each under its name, through the getters, in
    // MULTI_LINE_STYLE.
    @Override
    public String toString() {
        return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
                .append("id",getId())
                .append("tenentId",getTenentId())
                .append("orgCode",getOrgCode())
                .append("code",getCode())
                .append("name",getName())
                .append("storeAreaName",getStoreAreaName())
                .append("storeAreaCode",getStoreAreaCode())
                .append("houseNo",getHouseNo())
                .append("location",getLocation())
                .append("storeHouseSize",getStoreHouseSize())
                .append("fireWallFlag",getFireWallFlag())
                .append("storeHouseForm",getStoreHouseForm())
                .append("designStock",getDesignStock())
                .append("startUseTime",getStartUseTime())
                .append("autoSprayFlag",getAutoSprayFlag())
                .append("hazardChemStoreFlag",getHazardChemStoreFlag())
                .append("hypertoxicHazardChemStoreFlag",getHypertoxicHazardChemStoreFlag())
                .append("lowTemperatureStoreFlag",getLowTemperatureStoreFlag())
                .append("fireDangerType",getFireDangerType())
                .append("majorMonitoringChemFlag",getMajorMonitoringChemFlag())
                .append("majorHazardUnitCode",getMajorHazardUnitCode())
                .append("createTime",getCreateTime())
                .append("createBy",getCreateBy())
                .append("updateBy",getUpdateBy())
                .append("updateTime",getUpdateTime())
                .append("deleteFlag",getDeleteFlag())
                .toString();
    }

    // Hashes the id alone: HashCodeBuilder starts at 17 and multiplies by 37 for each value
    // appended, so a null id gives 17 × 37 = 629 and id 5 gives 629 + 5 = 634. The hash therefore
    // changes when the insert assigns the id, and an instance added to a hash set before saving
    // stays filed under 629.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    // The instanceof test returns false for null and accepts subclasses, such as Hibernate
    // proxies. Ids are read through getId so that a proxy still gives its id. EqualsBuilder treats
    // two nulls as equal, so two unsaved instances compare equal.
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof BpStoreHouse)){
            return false;
        }
        if(this == obj){
            return true;
        }
        BpStoreHouse other = (BpStoreHouse) obj;
        return new EqualsBuilder()
            .append(getId(),other.getId())
            .isEquals();
    }

}
