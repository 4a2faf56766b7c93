/*
 * Maps one row of wwyt_mh_major_hazard_chem_product_rel, linking an installation, through
 * MAJOR_HAZARD_ID, to a chemical product through CHEM_PRODUCT_ID. It carries the product's feature
 * code, physical state, operating pressure and temperature, and design, stock, critical-stock and
 * correction-factor quantities, with tenant, org code and audit columns. The owning hazard reaches
 * these rows through its lazily loaded set. Deletes become an update setting DELETE_FLAG to '1',
 * and entity loads see only '0' rows. Unlike the other two entities, equality never holds between
 * two different instances that lack an id.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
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
 * <p>Description:  主营化学品</p >
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_major_hazard_chem_product_rel")
@SQLDelete(sql = "update wwyt_mh_major_hazard_chem_product_rel set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_major_hazard_chem_product_rel set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhMajorHazardChemProductRel implements Serializable {

    // Assigned by the database on insert; until then equals treats the instance as unequal to
    // anything but itself.
    private Long id;
    // The same column the hazard's collection mapping joins on, so the value can come either from
    // this property or from the hazard's collection.
    private Long majorHazardId;//外键,装置
    private String chemProductFeature;//化学品特性(编码)
    private String substanceStatus;//物质状态(MH_CHEM_SUBSTANCE_STATUS(气0态、液1态、固2态))
    // Kept as text, so nothing here checks that it is numeric.
    private String operationPressure;//操作压力
    private String operationTemperature;//操作温度
    // The four quantities are boxed Doubles and stay null when not supplied; this class does no
    // arithmetic on them.
    private Double designStock;//设计量
    private Double stock;//常压量
    private Double criticalStock;//临界量
    private Double fixRate;//校正系数
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    private String deleteFlag;
    private String usage;//化学品的用途信息
    private Long tenentId;
    private String orgCode;

    public void setId(Long value) {
        this.id = value;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "MAJOR_HAZARD_ID")
    public Long getMajorHazardId() {
        return majorHazardId;
    }

    public void setMajorHazardId(Long value) {
        this.majorHazardId = value;
    }

    // The property is named usage, but the column is USAGE_CONTENT.
    @Column(name = "USAGE_CONTENT", length = 255)
    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    @Column(name = "CHEM_PRODUCT_FEATURE", length = 64)
    public String getChemProductFeature() {
        return chemProductFeature;
    }

    public void setChemProductFeature(String value) {
        this.chemProductFeature = value;
    }

    @Column(name = "SUBSTANCE_STATUS", length = 10)
    public String getSubstanceStatus() {
        return substanceStatus;
    }

    public void setSubstanceStatus(String value) {
        this.substanceStatus = value;
    }

    @Column(name = "OPERATION_PRESSURE")
    public String getOperationPressure() {
        return operationPressure;
    }

    public void setOperationPressure(String value) {
        this.operationPressure = value;
    }

    @Column(name = "OPERATION_TEMPERATURE")
    public String getOperationTemperature() {
        return operationTemperature;
    }

    public void setOperationTemperature(String value) {
        this.operationTemperature = value;
    }

    @Column(name = "DESIGN_STOCK")
    public Double getDesignStock() {
        return designStock;
    }

    public void setDesignStock(Double value) {
        this.designStock = value;
    }

    @Column(name = "STOCK")
    public Double getStock() {
        return stock;
    }

    public void setStock(Double value) {
        this.stock = value;
    }

    @Column(name = "CRITICAL_STOCK")
    public Double getCriticalStock() {
        return criticalStock;
    }

    public void setCriticalStock(Double value) {
        this.criticalStock = value;
    }

    @Column(name = "FIX_RATE")
    public Double getFixRate() {
        return fixRate;
    }

    public void setFixRate(Double value) {
        this.fixRate = value;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime value) {
        this.createTime = value;
    }

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    private MhMajorHazardChemProduct mhMajorHazardChemProduct;

    // The CHEM_PRODUCT_ID foreign key sits in this table. The product loads lazily on first
    // access, and a new product set here is persisted along with a new relation.
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
    @JoinColumn(name = "CHEM_PRODUCT_ID")
    public MhMajorHazardChemProduct getMhMajorHazardChemProduct() {
        return mhMajorHazardChemProduct;
    }

    // Changing the product here rewrites CHEM_PRODUCT_ID when the relation is flushed.
    public void setMhMajorHazardChemProduct(MhMajorHazardChemProduct mhMajorHazardChemProduct) {
        this.mhMajorHazardChemProduct = mhMajorHazardChemProduct;
    }

    @Override
    public String toString() {
        // Leaves out usage, tenentId, orgCode and the product association, so printing never loads
        // the lazy product.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("majorHazardId", getMajorHazardId())
                .append("chemProductFeature", getChemProductFeature())
                .append("substanceStatus", getSubstanceStatus())
                .append("operationPressure", getOperationPressure())
                .append("operationTemperature", getOperationTemperature())
                .append("designStock", getDesignStock())
                .append("stock", getStock())
                .append("criticalStock", getCriticalStock())
                .append("fixRate", getFixRate())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .toString();
    }

    @Override
    public int hashCode() {
        // A null id hashes to 629, so every unsaved relation in a hash set lands in one bucket,
        // while the null check in equals keeps them distinct. After the insert assigns an id, for
        // example 7, the hash becomes 636.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MhMajorHazardChemProductRel)) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            final MhMajorHazardChemProductRel rhs = (MhMajorHazardChemProductRel) obj;
            // The null check makes two different unsaved relations unequal, where EqualsBuilder
            // alone would call two nulls equal. With ids 7 and 7 the result is true.
            return getId() != null && new EqualsBuilder().append(getId(), rhs.getId()).isEquals();
        }
    }

}
