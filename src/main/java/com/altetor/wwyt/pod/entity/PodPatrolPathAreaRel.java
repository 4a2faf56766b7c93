/*
 * JPA entity mapping one row of the path-to-area relation table, which ties a patrol path to a
 * patrol area with an ordering index and copies of both names. Annotations sit on the getters, so
 * Hibernate reads and writes state through the accessors. A delete issued through Hibernate
 * becomes an update that sets DELETE_FLAG to '1', and every entity query adds a DELETE_FLAG = '0'
 * filter. Dynamic insert and update send only the columns whose values are non-null.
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

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_pod_patrol_path_area_rel", schema = "wwyt-sh-0317", catalog = "")
@DynamicInsert
@DynamicUpdate
@SQLDelete(sql = "update wwyt_pod_patrol_path_area_rel set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_pod_patrol_path_area_rel set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class PodPatrolPathAreaRel implements Serializable {
	private static final long serialVersionUID = -975545995424768045L;

	// Primitive, so it stays 0 until the IDENTITY column returns a key on insert. Because it is
	// never null, dynamic insert always includes ID.
	private long id;
	private String buildId;
	// The primitive path and area ids are never null, so dynamic insert and update always write
	// them, as 0 if unset.
	private long patrolPathId;
	private String patrolPathName;
	private long patrolAreaId;
	private String patrolAreaName;
	// Nullable wrapper, so a null index is left out of dynamic insert and update statements.
	private Integer patrolAreaIndex;
	private Timestamp createTime;
	private Timestamp updateTime;
	private Long tenentId;
	private String orgCode;
	// Only rows holding exactly '0' are visible to entity queries. A row with NULL here fails the
	// filter, since NULL = '0' is not true, and is never loaded.
	private String deleteFlag;

	/**
	 * 获取
	 * @return id
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	/**
	 * 设置
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获取
	 * @return buildId
	 */
	@Basic
	@Column(name = "BUILD_ID")
	public String getBuildId() {
		return buildId;
	}

	/**
	 * 设置
	 * @param buildId
	 */
	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	/**
	 * 获取
	 * @return patrolPathId
	 */
	@Basic
	@Column(name = "PATROL_PATH_ID")
	public long getPatrolPathId() {
		return patrolPathId;
	}

	/**
	 * 设置
	 * @param patrolPathId
	 */
	public void setPatrolPathId(long patrolPathId) {
		this.patrolPathId = patrolPathId;
	}

	/**
	 * 获取
	 * @return patrolPathName
	 */
	@Basic
	@Column(name = "PATROL_PATH_NAME")
	public String getPatrolPathName() {
		return patrolPathName;
	}

	/**
	 * 设置
	 * @param patrolPathName
	 */
	public void setPatrolPathName(String patrolPathName) {
		this.patrolPathName = patrolPathName;
	}

	/**
	 * 获取
	 * @return patrolAreaId
	 */
	@Basic
	@Column(name = "PATROL_AREA_ID")
	public long getPatrolAreaId() {
		return patrolAreaId;
	}

	/**
	 * 设置
	 * @param patrolAreaId
	 */
	public void setPatrolAreaId(long patrolAreaId) {
		this.patrolAreaId = patrolAreaId;
	}

	/**
	 * 获取
	 * @return patrolAreaName
	 */
	@Basic
	@Column(name = "PATROL_AREA_NAME")
	public String getPatrolAreaName() {
		return patrolAreaName;
	}

	/**
	 * 设置
	 * @param patrolAreaName
	 */
	public void setPatrolAreaName(String patrolAreaName) {
		this.patrolAreaName = patrolAreaName;
	}

	/**
	 * 获取
	 * @return patrolAreaIndex
	 */
	@Basic
	@Column(name = "PATROL_AREA_INDEX")
	public Integer getPatrolAreaIndex() {
		return patrolAreaIndex;
	}

	/**
	 * 设置
	 * @param patrolAreaIndex
	 */
	public void setPatrolAreaIndex(Integer patrolAreaIndex) {
		this.patrolAreaIndex = patrolAreaIndex;
	}

	/**
	 * 获取
	 * @return createTime
	 */
	@Basic
	@Column(name = "CREATE_TIME")
	@CreatedDate
	public Timestamp getCreateTime() {
		return createTime;
	}

	/**
	 * 设置
	 * @param createTime
	 */
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取
	 * @return updateTime
	 */
	@Basic
	@Column(name = "UPDATE_TIME")
	@LastModifiedDate
	public Timestamp getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置
	 * @param updateTime
	 */
	public void setUpdateTime(Timestamp updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 获取
	 * @return tenentId
	 */
	@Basic
	@Column(name = "TENENT_ID")
	public Long getTenentId() {
		return tenentId;
	}

	/**
	 * 设置
	 * @param tenentId
	 */
	public void setTenentId(Long tenentId) {
		this.tenentId = tenentId;
	}

	/**
	 * 获取
	 * @return orgCode
	 */
	@Basic
	@Column(name = "ORG_CODE")
	public String getOrgCode() {
		return orgCode;
	}

	/**
	 * 设置
	 * @param orgCode
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * 获取
	 * @return deleteFlag
	 */
	@Basic
	@Column(name = "DELETE_FLAG")
	public String getDeleteFlag() {
		return deleteFlag;
	}

	/**
	 * 设置
	 * @param deleteFlag
	 */
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PodPatrolPathAreaRel that = (PodPatrolPathAreaRel) o;
		// Compares every mapped field, including the id and both timestamps. An unsaved copy with
		// id 0 therefore never equals its saved row once an id has been assigned.
		return id == that.id && Objects.equals(buildId, that.buildId) && Objects.equals(patrolPathId, that.patrolPathId) && Objects.equals(patrolPathName, that.patrolPathName) && Objects.equals(patrolAreaId, that.patrolAreaId) && Objects.equals(patrolAreaName, that.patrolAreaName) && Objects.equals(patrolAreaIndex, that.patrolAreaIndex) && Objects.equals(createTime, that.createTime) && Objects.equals(updateTime, that.updateTime) && Objects.equals(tenentId, that.tenentId) && Objects.equals(orgCode, that.orgCode) && Objects.equals(deleteFlag, that.deleteFlag);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so the hash changes whenever an id is
		// assigned or the audit times change. An instance stored in a HashSet before save can no
		// longer be found by lookup afterwards.
		return Objects.hash(id, buildId, patrolPathId, patrolPathName, patrolAreaId, patrolAreaName, patrolAreaIndex, createTime, updateTime, tenentId, orgCode, deleteFlag);
	}

}
