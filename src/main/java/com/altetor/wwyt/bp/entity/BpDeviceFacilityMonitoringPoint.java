/*
 * Maps one row of the binding table as a JPA entity whose identity is the pair (deviceId,
 * monitoringPointId). That pair is declared twice: once as the two @Id getters here and once as
 * the matching fields of the nested Key class that @IdClass names. Lookups by id pass a Key, and
 * the entity's equals and hashCode compare the same two values, so both views agree on which rows
 * are the same. orgCode and tenentId are ordinary columns, and no @Where filter applies, so every
 * row is visible to queries.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 设备设施与监测点的绑定关系, 一行一个 (设施, 监测点).
 * 主键为 (DEVICE_ID, MONITORING_POINT_ID); 同一张表也是 BpDeviceFacilityCollection.mhMonitoringPoints 的关联表.
 * 解绑时直接删除行.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_device_facility_monitoring_point")
@IdClass(BpDeviceFacilityMonitoringPoint.Key.class)
public class BpDeviceFacilityMonitoringPoint implements Serializable {

    // Fixed at 1; changing it makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 1L;

    /** 设施汇总表id (BpDeviceFacilityCollection.id) */
    private Long deviceId;
    /** 监测点id */
    private Long monitoringPointId;
    // These two are outside the key and ignored by equals and hashCode, so two instances that
    // differ only in these columns count as the same row.
    private String orgCode;
    private Long tenentId;

    /** 设施汇总表id (BpDeviceFacilityCollection.id) */
    @Id
    @Column(name = "DEVICE_ID", nullable = false)
    public Long getDeviceId() {
        // With @Id placed on getters, JPA uses property access for this entity, so the provider
        // reads and writes state through these getters and setters rather than the fields.
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /** 监测点id */
    @Id
    @Column(name = "MONITORING_POINT_ID", nullable = false)
    public Long getMonitoringPointId() {
        return this.monitoringPointId;
    }

    public void setMonitoringPointId(Long monitoringPointId) {
        this.monitoringPointId = monitoringPointId;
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
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("deviceId", this.deviceId)
            .append("monitoringPointId", this.monitoringPointId)
            .append("orgCode", this.orgCode)
            .append("tenentId", this.tenentId)
            .toString();
    }

    @Override
    public int hashCode() {
        // Built from the two key values only, matching equals; unsaved instances whose ids are
        // both null all share one hash.
        return new HashCodeBuilder().append(getDeviceId()).append(getMonitoringPointId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null returns false before the cast; Hibernate proxies
        // subclass the entity and pass this test.
        if (!(obj instanceof BpDeviceFacilityMonitoringPoint)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpDeviceFacilityMonitoringPoint other = (BpDeviceFacilityMonitoringPoint) obj;
        // Reads the other instance through its getters, so a lazy proxy compares its loaded
        // values; two instances whose ids are both null compare equal.
        return new EqualsBuilder().append(getDeviceId(), other.getDeviceId()).append(getMonitoringPointId(), other.getMonitoringPointId()).isEquals();
    }

    /**
     * Composite key of a binding row: (deviceId, monitoringPointId).
     */
    public static class Key implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long deviceId;
        private Long monitoringPointId;

        /**
         * JPA instantiates the key reflectively through this public no-arg constructor.
         */
        public Key() {
        }

        public Key(Long deviceId, Long monitoringPointId) {
            this.deviceId = deviceId;
            this.monitoringPointId = monitoringPointId;
        }

        public Long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Long deviceId) {
            this.deviceId = deviceId;
        }

        public Long getMonitoringPointId() {
            return monitoringPointId;
        }

        public void setMonitoringPointId(Long monitoringPointId) {
            this.monitoringPointId = monitoringPointId;
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(deviceId).append(monitoringPointId).toHashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof also rejects null; any two keys with equal values in both positions are
            // equal, whether or not they are the same object.
            if (!(obj instanceof Key)) {
                return false;
            }
            Key other = (Key) obj;
            return new EqualsBuilder().append(deviceId, other.deviceId).append(monitoringPointId, other.monitoringPointId).isEquals();
        }
    }

}
