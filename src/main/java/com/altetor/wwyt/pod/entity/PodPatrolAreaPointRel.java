/*
 * Maps one row of wwyt_pod_patrol_area_point_rel, which links a patrol area to a patrol point and
 * carries their names, a build id, a mustPatrol byte, the tenant and the org code. JPA reads the
 * columns through the annotated getters. Deletes never remove rows: Hibernate runs the @SQLDelete
 * update, which sets DELETE_FLAG to '1'. The @Where clause then hides every row whose flag is not
 * '0' from entity queries. AuditingEntityListener fills the create and update timestamps when the
 * entity is saved.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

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
 * 描述： 巡区巡更点关联
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_pod_patrol_area_point_rel", schema = "wwyt-sh-0317", catalog = "")
@DynamicInsert
@DynamicUpdate
@SQLDelete(sql = "update wwyt_pod_patrol_area_point_rel set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_pod_patrol_area_point_rel set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class PodPatrolAreaPointRel implements Serializable {
	// A fixed value keeps serialized instances readable for as long as it is left unchanged.
	private static final long serialVersionUID = -2131838956934761262L;
	// Because the type is primitive, an unsaved instance holds 0 rather than null. The database
	// supplies the real value through its identity column on insert.
	private long id;
    private String buildId;
    private Long patrolAreaId;
    private String patrolAreaName;
    private Byte mustPatrol;
    private Long patrolPointId;
    private String patrolPointName;
    private Timestamp createTime;
    private Timestamp updateTime;
    private Long tenentId;
    private String orgCode;
    private String deleteFlag;

    // Placing @Id on the getter selects property access for the whole entity, so every mapping
    // annotation has to stay on a getter; one placed on a field is ignored.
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
    @Column(name = "BUILD_ID")
    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }


    @Basic
    @Column(name = "PATROL_AREA_ID")
    public Long getPatrolAreaId() {
        return patrolAreaId;
    }

    public void setPatrolAreaId(Long patrolAreaId) {
        this.patrolAreaId = patrolAreaId;
    }


    @Basic
    @Column(name = "PATROL_AREA_NAME")
    public String getPatrolAreaName() {
        return patrolAreaName;
    }

    public void setPatrolAreaName(String patrolAreaName) {
        this.patrolAreaName = patrolAreaName;
    }


    @Basic
    @Column(name = "MUST_PATROL")
    public Byte getMustPatrol() {
        return mustPatrol;
    }

    public void setMustPatrol(Byte mustPatrol) {
        this.mustPatrol = mustPatrol;
    }


    @Basic
    @Column(name = "PATROL_POINT_ID")
    public Long getPatrolPointId() {
        return patrolPointId;
    }

    public void setPatrolPointId(Long patrolPointId) {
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

    // Set by AuditingEntityListener when the entity is first persisted, as long as Spring Data JPA
    // auditing is enabled.
    @Basic
    @Column(name = "CREATE_TIME")
    @CreatedDate
    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }


    // AuditingEntityListener refreshes this on each persist and update.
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

    // Holds '0' for live rows and '1' once deleted. A row stored with null or any other value is
    // hidden by the @Where clause.
    @Basic
    @Column(name = "DELETE_FLAG")
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    // Compares all twelve fields, including id and both timestamps. A copy taken before the insert
    // assigns an id therefore does not equal the saved entity.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodPatrolAreaPointRel that = (PodPatrolAreaPointRel) o;
        return id == that.id &&
                Objects.equals(buildId, that.buildId) &&
                Objects.equals(patrolAreaId, that.patrolAreaId) &&
                Objects.equals(patrolAreaName, that.patrolAreaName) &&
                Objects.equals(mustPatrol, that.mustPatrol) &&
                Objects.equals(patrolPointId, that.patrolPointId) &&
                Objects.equals(patrolPointName, that.patrolPointName) &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(updateTime, that.updateTime) &&
                Objects.equals(tenentId, that.tenentId) &&
                Objects.equals(orgCode, that.orgCode) &&
                Objects.equals(deleteFlag, that.deleteFlag);
    }

    // Hashes the same twelve fields that equals compares, so the value changes whenever any setter
    // changes state, including when the id is assigned on insert.
    @Override
    public int hashCode() {
        return Objects.hash(id, buildId, patrolAreaId, patrolAreaName, mustPatrol, patrolPointId, patrolPointName, createTime, updateTime, tenentId, orgCode, deleteFlag);
    }
}
