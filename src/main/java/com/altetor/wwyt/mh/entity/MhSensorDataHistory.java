/*
 * Maps one stored reading row of wwyt_mh_sensor_data_history: a reference, a value, and the audit,
 * tenant and delete-flag columns. The writer assigns the id as a string. The point is referenced
 * by a plain string column, so these rows stand apart from the MhMonitoringPoint mapping. A delete
 * rewrites DELETE_FLAG to '1' and entity queries return only rows flagged '0', so removed history
 * stays in the table.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 传感器历史数据（旧表）
 * One stored reading of a monitoring point. Keys are strings given by the writer.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_sensor_data_history")
@SQLDelete(sql = "update wwyt_mh_sensor_data_history set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_sensor_data_history set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhSensorDataHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    // No generator, so each new reading needs a distinct id set before save. A repeated id fails
    // on the primary key even when the earlier row is soft-deleted.
    private String id;
    // Plain string of up to 64 characters, not an association. It is neither converted to nor
    // checked against the Long id of MhMonitoringPoint.
    private String monitoringPointId;
    // Nullable boxed Double, so a reading stored without a value has no number to unbox.
    private Double value;
    // Not audited, unlike the Long CREATE_BY of the point and type tables; only the two
    // java.util.Date columns below carry auditing annotations.
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(String value) {
        this.id = value;
    }

    @Id
    @Column(name = "Id", unique = true, nullable = false, length = 64)
    public String getId() {
        return this.id;
    }

    @Column(name = "MONITORING_POINT_ID", length = 64)
    public String getMonitoringPointId() {
        return this.monitoringPointId;
    }

    public void setMonitoringPointId(String value) {
        this.monitoringPointId = value;
    }

    @Column(name = "VALUE")
    public Double getValue() {
        return this.value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Column(name = "CREATE_BY", length = 64)
    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String value) {
        this.createBy = value;
    }

    // Stamped at the first save when auditing is enabled, so it is the time of saving, and this
    // mapping has no other time column for the reading.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }

    @Column(name = "UPDATE_BY", length = 64)
    public String getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(String value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }

    // A reading can be hidden only by setting this to something other than '0'; the row itself
    // remains.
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
                .append("monitoringPointId", getMonitoringPointId())
                .append("value", getValue())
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
        // A null id hashes to 629, and id "a" gives 629 + 97 = 726.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MhSensorDataHistory)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhSensorDataHistory other = (MhSensorDataHistory) obj;
        // String.equals decides, so two readings are equal only when their ids match exactly or
        // both are null.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
