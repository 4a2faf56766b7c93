/*
 * Maps one row of wwyt_bp_production_facility_type to a JPA entity holding only a name, a count
 * and the soft-delete, organisation and tenant columns. Removal through Hibernate runs the
 * @SQLDelete update to DELETE_FLAG '1', and @Where hides those rows from Hibernate loads and
 * queries. No getter carries an audit annotation, so AuditingEntityListener has nothing to fill
 * here. equals and hashCode compare the id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;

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
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 生产装置类型
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_production_facility_type")
@SQLDelete(sql = "update wwyt_bp_production_facility_type set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_production_facility_type set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpProductionFacilityType implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database on insert (IDENTITY); null before persist and the only field equals
    // and hashCode read.
    private Long id;
    /** 类型名称 */
    private String name;
    /** 该类型下的装置数量 */
    private Integer number;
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

    /** 类型名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 该类型下的装置数量 */
    @Column(name = "DEVICE_NUMBER")
    public Integer getNumber() {
        // The property is number but the column is DEVICE_NUMBER, so JPQL uses number while native
        // SQL uses DEVICE_NUMBER. The count is stored, not derived, and nothing in this class
        // updates it when devices change.
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    // '0' marks a live row and '1' a removed one; any other value, null included, is hidden by the
    // @Where clause.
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
        // Prints all six columns one per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("number", this.number)
            .append("deleteFlag", this.deleteFlag)
            .append("orgCode", this.orgCode)
            .append("tenentId", this.tenentId)
            .toString();
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so an unsaved type's hash changes when the database assigns its id.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types fail here; a Hibernate proxy, being a subclass, passes.
        if (!(obj instanceof BpProductionFacilityType)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpProductionFacilityType other = (BpProductionFacilityType) obj;
        // Two unsaved types, both with null id, count as equal, since the ids are the only thing
        // compared.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
