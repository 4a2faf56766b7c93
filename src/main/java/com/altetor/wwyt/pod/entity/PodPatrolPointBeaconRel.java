/*
 * Maps one row of the relational table wwyt_pod_patrol_point_beacon_rel, which binds a patrol
 * point's id and name to a beacon identified by device UUID, major and minor, together with an
 * RSSI limit. JPA reads the mapping from the getters, because @Id sits on getId. A delete runs an
 * UPDATE that sets DELETE_FLAG to '1', and every entity load is filtered to DELETE_FLAG = '0', so
 * removed rows stay in the table but vanish from queries. Spring Data auditing fills the creation
 * and update times.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 巡检点和信标绑定关系
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_pod_patrol_point_beacon_rel", schema = "wwyt-sh-0317", catalog = "")
@DynamicInsert
@DynamicUpdate
@SQLDelete(sql = "update wwyt_pod_patrol_point_beacon_rel set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_pod_patrol_point_beacon_rel set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class PodPatrolPointBeaconRel implements Serializable {
    // Fixed version id, so serialized instances stay readable as long as the field set keeps a
    // compatible shape.
    private static final long serialVersionUID = -4274574429718419416L;
    private long id;
    private long patrolPointId;
    private String patrolPointName;
    private String deviceUuid;
    private Integer major;
    private Integer minor;
    private Integer rssiLimit;
    private Timestamp createTime;
    private Timestamp updateTime;
    private Long tenentId;
    private String orgCode;
    // JPA ignores this field-level annotation because access is by property, and the DELETE_FLAG
    // mapping lives on getDeleteFlag. @DynamicInsert leaves a null value out of the INSERT, and
    // only rows whose column holds '0' are ever loaded.
    @ApiModelProperty(value = "逻辑删除标记 ,后台生成")
    private String deleteFlag;



    public PodPatrolPointBeaconRel() {
    }

    // Sets only the binding's own data. The id stays 0 until the identity column assigns one on
    // insert. Tenant, organisation, timestamps and delete flag stay null until a setter or an
    // entity listener fills them.
    public PodPatrolPointBeaconRel(long patrolPointId, String patrolPointName, String deviceUuid, Integer major, Integer minor, Integer rssiLimit) {
        this.patrolPointId = patrolPointId;
        this.patrolPointName = patrolPointName;
        this.deviceUuid = deviceUuid;
        this.major = major;
        this.minor = minor;
        this.rssiLimit = rssiLimit;
    }

    // Placing @Id on this getter makes Hibernate use property access for the whole entity, so
    // every column mapping must stay on a getter. The value is generated by the database identity
    // column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Basic
    @Column(name = "PATROL_POINT_ID")
    public long getPatrolPointId() {
        return patrolPointId;
    }

    public void setPatrolPointId(long patrolPointId) {
        this.patrolPointId = patrolPointId;
    }

    @Basic
    @Column(name = "PATROL_POINT_NAME")
    public String getPatrolPointName() {
        return patrolPointName;
    }

    public void setPatrolPointName(String patrolPointName) {
        this.patrolPointName = patrolPointName;
    }

    @Basic
    @Column(name = "DEVICE_UUID")
    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    @Basic
    @Column(name = "MAJOR")
    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    @Basic
    @Column(name = "MINOR")
    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    @Basic
    @Column(name = "RSSI_LIMIT")
    public Integer getRssiLimit() {
        return rssiLimit;
    }

    public void setRssiLimit(Integer rssiLimit) {
        this.rssiLimit = rssiLimit;
    }

    // AuditingEntityListener fills this on first persist and fills the update time below on every
    // update. Both happen only when JPA auditing is enabled in the application.
    @Basic
    @Column(name = "CREATE_TIME")
    @CreatedDate
    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Basic
    @Column(name = "UPDATE_TIME")
    @LastModifiedDate
    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    @Basic
    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    @Basic
    @Column(name = "ORG_CODE")
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @Basic
    @Column(name = "DELETE_FLAG")
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    // Compares every persistent field, including the generated id and the audit timestamps. As a
    // result, the same entity before and after its save is unequal, and two copies of one row
    // differ once either holds a newer update time.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodPatrolPointBeaconRel that = (PodPatrolPointBeaconRel) o;
        return id == that.id && Objects.equals(patrolPointId, that.patrolPointId) && Objects.equals(patrolPointName, that.patrolPointName) && Objects.equals(deviceUuid, that.deviceUuid) && Objects.equals(major, that.major) && Objects.equals(minor, that.minor) && Objects.equals(rssiLimit, that.rssiLimit) && Objects.equals(createTime, that.createTime) && Objects.equals(updateTime, that.updateTime) && Objects.equals(tenentId, that.tenentId) && Objects.equals(orgCode, that.orgCode) && Objects.equals(deleteFlag, that.deleteFlag);
    }

    // Hashes the same fields as equals, so the hash changes when the id is assigned or a timestamp
    // is set. An instance put in a HashSet before saving will not be found there afterwards.
    @Override
    public int hashCode() {
        return Objects.hash(id, patrolPointId, patrolPointName, deviceUuid, major, minor, rssiLimit, createTime, updateTime, tenentId, orgCode, deleteFlag);
    }
}
