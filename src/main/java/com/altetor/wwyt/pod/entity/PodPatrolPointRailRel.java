/*
 * Maps one row of the wwyt_pod_patrol_point_rail_rel table, which links a patrol point (id and
 * name) to a rail (id, name, type) together with area, floor, tenant and org code. JPA reads and
 * writes the row through the annotated getters, so mapping changes belong on the getters rather
 * than on the fields. A delete through Hibernate becomes an update that sets DELETE_FLAG to '1'.
 * The @Where clause then hides every row whose flag is not '0', so a removed relation drops out of
 * later loads and queries while staying in the table. Spring's auditing listener fills the
 * creation and update timestamps when the entity is saved.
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
 * 巡更点轨道关系实体
 */
@EntityListeners(value = {AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_pod_patrol_point_rail_rel", schema = "wwyt-sh-0317", catalog = "")
@DynamicInsert
@DynamicUpdate
@SQLDelete(sql = "update wwyt_pod_patrol_point_rail_rel set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_pod_patrol_point_rail_rel set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class PodPatrolPointRailRel implements Serializable {

    // No-argument constructor that JPA needs to build instances when it loads rows.
    public PodPatrolPointRailRel() {
    }

    // Fills the link fields only. The id stays 0 until the database assigns it on insert, areaId
    // and deleteFlag stay null, and the timestamps are left to the auditing listener.
    public PodPatrolPointRailRel(long patrolPointId, String patrolPointName, String railId, String railName, String railType, String floorNo, Long tenentId, String orgCode) {
        this.patrolPointId = patrolPointId;
        this.patrolPointName = patrolPointName;
        this.railId = railId;
        this.railName = railName;
        this.railType = railType;
        this.floorNo = floorNo;
        this.tenentId = tenentId;
        this.orgCode = orgCode;

    }

	private static final long serialVersionUID = -4350511943949385840L;
	// Primitive id, so 0 means not yet persisted. The IDENTITY strategy leaves numbering to the
	// database, which sets the value after the INSERT.
	private long id;
    private long patrolPointId;
    private String patrolPointName;
    private String railId;
    private String railName;
    private String railType;
    private String areaId;
    private String floorNo;
    private Timestamp createTime;
    private Timestamp updateTime;
    private Long tenentId;
    private String orgCode;

	// The @Where clause compares this against '0' and the delete SQL sets it to '1'. Because of
	// @DynamicInsert, a null value is left out of the INSERT, so the stored flag then comes from
	// the column's database default.
	@ApiModelProperty(value = "逻辑删除标记 ,后台生成")
	private  String deleteFlag;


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
    @Column(name = "RAIL_ID")
    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    @Basic
    @Column(name = "RAIL_NAME")
    public String getRailName() {
        return railName;
    }

    public void setRailName(String railName) {
        this.railName = railName;
    }

    @Basic
    @Column(name = "RAIL_TYPE")
    public String getRailType() {
        return railType;
    }

    public void setRailType(String railType) {
        this.railType = railType;
    }

    @Basic
    @Column(name = "AREA_ID")
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Basic
    @Column(name = "FLOOR_NO")
    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    // Because of @CreatedDate, AuditingEntityListener fills this on the first save. With
    // @DynamicUpdate it is not rewritten in later updates unless its value changes.
    @Basic
    @Column(name = "CREATE_TIME")
    @CreatedDate
    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    // Because of @LastModifiedDate, the auditing listener refreshes this on each save.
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

    //部门编码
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
	

    // Compares every mapped field, including the generated id, both timestamps and the delete
    // flag. Two relations for the same point and rail are therefore unequal as soon as their id or
    // audit times differ.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodPatrolPointRailRel that = (PodPatrolPointRailRel) o;
        return id == that.id &&
                Objects.equals(patrolPointId, that.patrolPointId) &&
                Objects.equals(patrolPointName, that.patrolPointName) &&
                Objects.equals(railId, that.railId) &&
                Objects.equals(railName, that.railName) &&
                Objects.equals(railType, that.railType) &&
                Objects.equals(areaId, that.areaId) &&
                Objects.equals(floorNo, that.floorNo) &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(updateTime, that.updateTime) &&
                Objects.equals(tenentId, that.tenentId) &&
                Objects.equals(orgCode, that.orgCode) &&
                Objects.equals(deleteFlag, that.deleteFlag);
    }

    // Hashes the same fields that equals compares, so the value changes when a save assigns the id
    // or the timestamps. An instance put into a hash-based set before saving will not be found
    // there afterwards.
    @Override
    public int hashCode() {
        return Objects.hash(id, patrolPointId, patrolPointName, railId, railName, railType, areaId, floorNo, createTime, updateTime, tenentId, orgCode, deleteFlag);
    }


}
