/*
 * Maps one row of a patrol path task time table through JPA, recording the date, start and end
 * times of a patrol on a path for a tenant and org. Because @Id sits on a getter, Hibernate uses
 * property access, so every column mapping lives on the getters and the fields carry none.
 * AuditingEntityListener fills the create and update timestamps, and @DynamicInsert and
 * @DynamicUpdate make Hibernate build each statement from only the columns it needs instead of all
 * of them. equals and hashCode compare all thirteen fields.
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
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 巡检任务完成时间
 */

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_pod_patrol_path_task_time", schema = "wwyt-sh-0317", catalog = "")
@DynamicInsert
@DynamicUpdate
public class PodPatrolPathTaskTime implements Serializable {

    // Fixed so that serialized instances stay readable after the class is recompiled, and changing
    // it makes previously serialized copies fail to deserialize.
    private static final long serialVersionUID = -5456588808215294696L;
    /**
     * id
     */
    private long id;

    /**
     * 楼栋ID
     */
    private String buildId;

    /**
     * 巡检日期
     */
    private String patrolDate;

    /**
     * 巡检日期时间
     */
    private Timestamp patrolDateTime;

    /**
     * 巡检开始时间
     */
    private Timestamp patrolStartTime;

    /**
     * 巡检结束时间
     */
    private Timestamp patrolEndTime;

    /**
     * 巡检路线ID
     */
    private long patrolPathId;

    /**
     * 巡检路线名称
     */
    private String patrolPathName;

    /**
     * 创建时间
     */
    private Timestamp createTime;

    /**
     * 更新时间
     */
    private Timestamp updateTime;

    /**
     * 租户ID
     */
    private Long tenentId;

    /**
     * 机构代码
     */
    private String orgCode;

    /**
     * 删除标记
     */
    private String deleteFlag;

    // The database assigns the key on insert under IDENTITY, and since the field is a primitive
    // long, an unsaved instance holds 0, not null.
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy= GenerationType.IDENTITY)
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
    @Column(name = "PATROL_DATE")
    public String getPatrolDate() {
        return patrolDate;
    }

    public void setPatrolDate(String patrolDate) {
        this.patrolDate = patrolDate;
    }


    @Basic
    @Column(name = "PATROL_DATE_TIME")
    public Timestamp getPatrolDateTime() {
        return patrolDateTime;
    }

    public void setPatrolDateTime(Timestamp patrolDateTime) {
        this.patrolDateTime = patrolDateTime;
    }


    @Basic
    @Column(name = "PATROL_START_TIME")
    public Timestamp getPatrolStartTime() {
        return patrolStartTime;
    }

    public void setPatrolStartTime(Timestamp patrolStartTime) {
        this.patrolStartTime = patrolStartTime;
    }


    @Basic
    @Column(name = "PATROL_END_TIME")
    public Timestamp getPatrolEndTime() {
        return patrolEndTime;
    }

    public void setPatrolEndTime(Timestamp patrolEndTime) {
        this.patrolEndTime = patrolEndTime;
    }


    // A primitive long, so a new instance defaults to 0, and a NULL in this column cannot be
    // loaded into it.
    @Basic
    @Column(name = "PATROL_PATH_ID")
    public long getPatrolPathId() {
        return patrolPathId;
    }

    public void setPatrolPathId(long patrolPathId) {
        this.patrolPathId = patrolPathId;
    }


    @Basic
    @Column(name = "PATROL_PATH_NAME")
    public String getPatrolPathName() {
        return patrolPathName;
    }

    public void setPatrolPathName(String patrolPathName) {
        this.patrolPathName = patrolPathName;
    }

    // AuditingEntityListener sets this once, when the row is first persisted, provided JPA
    // auditing is enabled in the application, so callers need not fill it.
    @Basic
    @Column(name = "CREATE_TIME")
    @CreatedDate
    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }


    // AuditingEntityListener refreshes this on the first persist and again on every update.
    @Basic
    @Column(name = "UPDATE_TIME")
    @LastModifiedDate
    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    // Unlike the ids above, this is a wrapper and may be null, and with @DynamicInsert a null
    // value is left out of the insert statement entirely.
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

    // Compares every field, including the generated id and the audit timestamps, so the same
    // entity before and after a save, or before and after an update, is not equal to itself. The
    // getClass check also means only instances of exactly this class can match.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodPatrolPathTaskTime that = (PodPatrolPathTaskTime) o;
        // id is compared with == because it is primitive, while patrolPathId is boxed by
        // Objects.equals, which gives the same result for any two long values.
        return id == that.id &&
                Objects.equals(buildId, that.buildId) &&
                Objects.equals(patrolDate, that.patrolDate) &&
                Objects.equals(patrolDateTime, that.patrolDateTime) &&
                Objects.equals(patrolStartTime, that.patrolStartTime) &&
                Objects.equals(patrolEndTime, that.patrolEndTime) &&
                Objects.equals(patrolPathId, that.patrolPathId) &&
                Objects.equals(patrolPathName, that.patrolPathName) &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(updateTime, that.updateTime) &&
                Objects.equals(tenentId, that.tenentId) &&
                Objects.equals(orgCode, that.orgCode) &&
                Objects.equals(deleteFlag, that.deleteFlag);
    }

    @Override
    public int hashCode() {

        // Hashes the same thirteen fields that equals compares, as the equals and hashCode
        // contract requires. The hash changes once the id or timestamps are assigned, so an
        // instance placed in a HashSet before saving is not found there afterwards.
        return Objects.hash(id, buildId, patrolDate, patrolDateTime, patrolStartTime, patrolEndTime, patrolPathId, patrolPathName, createTime, updateTime, tenentId, orgCode, deleteFlag);
    }
}
