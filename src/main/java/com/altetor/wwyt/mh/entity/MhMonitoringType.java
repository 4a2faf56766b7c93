/*
 * Maps one row of wwyt_mh_monitoring_type, which each MhMonitoringPoint loads eagerly through its
 * MONITORING_TYPE_ID column. The class holds no association itself, so it is saved and loaded on
 * its own and must be saved before any point refers to it. A delete becomes an update of
 * DELETE_FLAG to '1', and entity queries see only rows flagged '0'. Ids come from the database,
 * and the audit getters carry Spring Data auditing annotations.
 */
package com.altetor.wwyt.mh.entity;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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

import java.io.Serializable;
import java.time.LocalDateTime;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 监测类型
 * The kind of a monitoring point, e.g. 温度, 压力, 液位 or 浓度, with its usual unit. defaultType marks
 * the types the system ships with.
 */
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_monitoring_type")
@SQLDelete(sql = "update wwyt_mh_monitoring_type set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_monitoring_type set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhMonitoringType implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null before insert. A point cannot reference this type until the database has assigned it.
    private Long id;
    @NotNull(field = "监测类型名称")
    private String name;
    // Stored apart from MhMonitoringPoint.unit, and neither mapping copies one into the other.
    private String unit;
    // Two-character text flag with no default in the mapping, so a type built in code stays null
    // here unless set.
    private String defaultType;
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    // A type soft-deleted through this flag keeps its row and id, and the points that still carry
    // its MONITORING_TYPE_ID are left unchanged.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "NAME", length = 50)
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Column(name = "UNIT", length = 20)
    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    // Text column, so compare its values as strings.
    @Column(name = "DEFAULT_TYPE", length = 2)
    public String getDefaultType() {
        return this.defaultType;
    }

    public void setDefaultType(String value) {
        this.defaultType = value;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(LocalDateTime value) {
        this.createTime = value;
    }

    // Set on every save when auditing is enabled, from the same auditor value as CREATE_BY.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("name", getName())
                .append("unit", getUnit())
                .append("defaultType", getDefaultType())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    // Equality and hash rest on the id alone, so two unsaved instances (both ids null) are equal.
    @Override
    public int hashCode() {
        // An unsaved type hashes to 629, and id 3 gives 629 + 3 = 632.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A Hibernate proxy for this class is a subclass, so the proxy a point holds compares
        // equal to a separately loaded instance with the same id.
        if (!(obj instanceof MhMonitoringType)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhMonitoringType other = (MhMonitoringType) obj;
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
