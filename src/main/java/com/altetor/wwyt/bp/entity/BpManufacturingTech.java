/*
 * Maps one row of WWYT_BP_MANUFACTURING_TECH as a JPA entity whose columns are read and written
 * through the getters, because the @Id on getId fixes property access for the whole class.
 * Deleting an instance through Hibernate runs the configured UPDATE that sets DELETE_FLAG to '1'
 * instead of removing the row. The @Where clause limits every entity load and query to rows whose
 * flag is '0'. Spring Data's auditing listener fills the creator and modifier ids and times on
 * persist and update, and equality rests on the database-generated id alone.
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
 * A row whose DELETE_FLAG is null, or any value other than '0', is left out of entity queries and
 * lookups by id. A newly saved record therefore only becomes readable again if something stores
 * '0' in that column, and the shown code never sets it.
 */
@SuppressWarnings("serial")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_BP_MANUFACTURING_TECH")
@SQLDelete(sql="update WWYT_BP_MANUFACTURING_TECH set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql="update WWYT_BP_MANUFACTURING_TECH set DELETE_FLAG = '1' where id= ?")
@Where(clause="DELETE_FLAG = '0'")
public class BpManufacturingTech implements Serializable {

    /** 主键 */
    private Long id;
    /** 名字 */
    private String name;
    /** 反应类型 */
    private String reactionType;
    /** 终产物 */
    private String finalProduct;
    /** 终产物形态 */
    private String finalProductForm;
    /** 中间产物 */
    private String interminateProduct;
    /** 中间产物形态 */
    private String interminateProductForm;
    /** 描述 */
    private String description;
    /** 工艺危险特点 */
    private String techDangerFeature;
    /** 安全控制的基本要求 */
    private String safeControlBaseRequiment;
    /** 是否重点监控危险工艺 */
    private String isKeyMonitoringDangerTech;
    /** 安全阀使用 */
    private String safetyValveUsageStat;
    /** 工艺进度图 */
    private Long techProgressPicture;
    /** 创建人 */
    private Long createBy;
    /** 创建时间  */
    private Date createTime;
    /** 修改人 */
    private Long updateBy;
    /** 修改时间  */
    private Date updateTime;
    /** 是否删除 */
    private String deleteFlag;
    /** 所属组织机构 */
    private String orgCode;
    /** 租户ID  */
    private Long tenentId;


    // The persistence provider calls this setter to store the generated key after insert and when
    // loading rows, since property access moves every mapped column through its getter and setter
    // pair.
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
        // With IDENTITY the database assigns this value during the INSERT, so it stays null on a
        // new instance until persist runs. Hibernate executes that insert at once to learn the
        // key, which keeps these inserts out of JDBC batching.
        return this.id;
    }


    /**
     * 名字
     * @return String
     */
    @Column(name = "NAME", length = 100)
    public String getName() {
        // NAME allows 100 characters in the mapping, while the description, danger-feature and
        // control-requirement columns below allow 500.
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * 反应类型
     * @return String
     */
    @Column(name = "REACTION_TYPE", length = 100)
    public String getReactionType() {
        return this.reactionType;
    }

    public void setReactionType(String value) {
        this.reactionType = value;
    }

    /**
     * 终产物
     * @return String
     */
    @Column(name = "FINAL_PRODUCT", length = 100)
    public String getFinalProduct() {
        return this.finalProduct;
    }

    public void setFinalProduct(String value) {
        this.finalProduct = value;
    }

    /**
     * 终产物形态
     * @return String
     */
    @Column(name = "FINAL_PRODUCT_FORM", length = 50)
    public String getFinalProductForm() {
        return this.finalProductForm;
    }

    public void setFinalProductForm(String value) {
        this.finalProductForm = value;
    }

    /**
     * 中间产物
     * @return String
     */
    @Column(name = "INTERMINATE_PRODUCT", length = 100)
    public String getInterminateProduct() {
        return this.interminateProduct;
    }

    public void setInterminateProduct(String value) {
        this.interminateProduct = value;
    }

    /**
     * 中间产物形态
     * @return String
     */
    @Column(name = "INTERMINATE_PRODUCT_FORM", length = 50)
    public String getInterminateProductForm() {
        return this.interminateProductForm;
    }

    public void setInterminateProductForm(String value) {
        this.interminateProductForm = value;
    }

    /**
     * 描述
     * @return String
     */
    @Column(name = "DESCRIPTION", length = 500)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * 工艺危险特点
     * @return String
     */
    @Column(name = "TECH_DANGER_FEATURE", length = 500)
    public String getTechDangerFeature() {
        return this.techDangerFeature;
    }

    public void setTechDangerFeature(String value) {
        this.techDangerFeature = value;
    }

    /**
     * 安全控制的基本要求
     * @return String
     */
    @Column(name = "SAFE_CONTROL_BASE_REQUIMENT", length = 500)
    public String getSafeControlBaseRequiment() {
        return this.safeControlBaseRequiment;
    }

    public void setSafeControlBaseRequiment(String value) {
        this.safeControlBaseRequiment = value;
    }

    /**
     * 是否重点监控危险工艺
     * @return String
     */
    @Column(name = "IS_KEY_MONITORING_DANGER_TECH", length = 2)
    public String getIsKeyMonitoringDangerTech() {
        // Stored as a string of at most two characters rather than a boolean, so any code placed
        // here must fit that width.
        return this.isKeyMonitoringDangerTech;
    }

    public void setIsKeyMonitoringDangerTech(String value) {
        this.isKeyMonitoringDangerTech = value;
    }

    /**
     * 安全阀使用
     * @return String
     */
    @Column(name = "SAFETY_VALVE_USAGE_STAT", length = 100)
    public String getSafetyValveUsageStat() {
        return this.safetyValveUsageStat;
    }

    public void setSafetyValveUsageStat(String value) {
        this.safetyValveUsageStat = value;
    }

    /**
     * 工艺进度图
     * @return Long
     */
    @Column(name = "TECH_PROGRESS_PICTURE")
    public Long getTechProgressPicture() {
        // TECH_PROGRESS_PICTURE holds a Long rather than image bytes, so the picture content
        // itself is not stored in this row.
        return this.techProgressPicture;
    }

    public void setTechProgressPicture(Long value) {
        this.techProgressPicture = value;
    }

    /**
     * 创建人
     * @return Long
     */
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        // On first persist the auditing listener sets this from the application's current-auditor
        // source, which must yield a Long to match this property. This happens only when JPA
        // auditing is enabled.
        return this.createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    /**
     * 创建时间
     * @return Date
     */
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        // @CreatedDate stamps the persist time here as a java.util.Date, and later updates leave
        // it unchanged.
        return this.createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }

    /**
     * 修改人
     * @return Long
     */
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        // The modifier id is written on persist and again on every update, so after creation it
        // equals createBy until someone else changes the row.
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    /**
     * 修改时间
     * @return Date
     */
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        // Refreshed with the current time on persist and on each update.
        return this.updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }

    /**
     * 是否删除
     * @return String
     */
    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        // '0' marks a live row, and the class-level delete SQL writes '1'. Setting '1' by hand and
        // saving likewise hides the row from all later loads.
        return this.deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    /**
     * 所属组织机构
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

    @Override
    public String toString() {
        // Builds a multi-line dump with one line per property, read through its getter, including
        // the audit fields and the delete flag. Null values print as <null>.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", getId())
            .append("name", getName())
            .append("reactionType", getReactionType())
            .append("finalProduct", getFinalProduct())
            .append("finalProductForm", getFinalProductForm())
            .append("interminateProduct", getInterminateProduct())
            .append("interminateProductForm", getInterminateProductForm())
            .append("description", getDescription())
            .append("techDangerFeature", getTechDangerFeature())
            .append("safeControlBaseRequiment", getSafeControlBaseRequiment())
            .append("isKeyMonitoringDangerTech", getIsKeyMonitoringDangerTech())
            .append("safetyValveUsageStat", getSafetyValveUsageStat())
            .append("techProgressPicture", getTechProgressPicture())
            .append("createBy", getCreateBy())
            .append("createTime", getCreateTime())
            .append("updateBy", getUpdateBy())
            .append("updateTime", getUpdateTime())
            .append("deleteFlag", getDeleteFlag())
            .append("orgCode", getOrgCode())
            .append("tenentId", getTenentId())
            .toString();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37 before adding the id's hash, so id 5
        // gives 17*37+5 = 634 and a null id gives 629. The id is assigned only at insert, so a new
        // instance's hash changes when it is saved, and an instance added to a HashSet before
        // saving is not found there afterwards.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test comes first, so null returns false, and Hibernate proxies, which
        // subclass the entity, still pass.
        if (!(obj instanceof BpManufacturingTech)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpManufacturingTech other = (BpManufacturingTech) obj;
        // Reading other.getId() rather than the field lets a lazy proxy answer with its
        // identifier. Two unsaved instances with null ids compare equal, because EqualsBuilder
        // treats two nulls as the same value, which matches their shared hash of 629.
        return new EqualsBuilder()
            .append(getId(), other.getId())
            .isEquals();
    }
}
