/*
 * Links a monitoring point to another record named by a type string and an id, stored in
 * wwyt_bp_monitoring_point_rel. Both parts of that reference are plain columns with no foreign-key
 * mapping, so JPA never checks that REF_ID exists for the given REF_TYPE. The class has no
 * @SQLDelete or @Where, so removing an instance issues a real DELETE and every row is visible to
 * queries. Equality and hashing use the generated id only, and none of its properties carry the
 * auditing annotations.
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
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 监控设置明细Entity
 */
@SuppressWarnings("serial")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_monitoring_point_rel")
public class BpMonitoringPointRel implements Serializable {

    /** 主键 */
    private Long id;
    /** 关联类型 */
    private String refType;
    /** 关联ID */
    private Long refId;
    /** 监控点ID */
    private Long monitoringPointId;
    /** 租户ID */
    private Long tenentId;
    /** 组织机构 */
    private String orgCode;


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
        return this.id;
    }


    /**
     * 关联类型
     * @return String
     */
    @Column(name = "REF_TYPE", nullable = false, length = 20)
    public String getRefType() {
        // REF_TYPE is limited to 20 characters and, like REF_ID and MONITORING_POINT_ID, is mapped
        // NOT NULL. All three must therefore be set before insert, or the insert fails wherever
        // the schema enforces the mapping.
        return this.refType;
    }

    public void setRefType(String value) {
        this.refType = value;
    }

    /**
     * 关联ID
     * @return Long
     */
    @Column(name = "REF_ID", nullable = false)
    public Long getRefId() {
        return this.refId;
    }

    public void setRefId(Long value) {
        this.refId = value;
    }

    /**
     * 监控点ID
     * @return Long
     */
    @Column(name = "MONITORING_POINT_ID", nullable = false)
    public Long getMonitoringPointId() {
        return this.monitoringPointId;
    }

    public void setMonitoringPointId(Long value) {
        this.monitoringPointId = value;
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

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", getId())
            .append("refType", getRefType())
            .append("refId", getRefId())
            .append("monitoringPointId", getMonitoringPointId())
            .append("tenentId", getTenentId())
            .append("orgCode", getOrgCode())
            .toString();
    }

    @Override
    public int hashCode() {
        // For id 12 the hash is 17*37+12 = 641, and it shifts from 629 once the database assigns
        // the id on insert.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BpMonitoringPointRel)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpMonitoringPointRel other = (BpMonitoringPointRel) obj;
        // Two unsaved links with null ids count as equal and share a hash, so collecting several
        // new links in a HashSet keeps only one of them.
        return new EqualsBuilder()
            .append(getId(), other.getId())
            .isEquals();
    }
}
