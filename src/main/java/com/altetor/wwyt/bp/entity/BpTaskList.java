/*
 * Maps one row of WWYT_BP_TASK_LIST as a JPA entity that uses property access: the mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through each
 * getter/setter pair. Deleting an entity runs an update that sets DELETE_FLAG to '1', so the row
 * stays in the table, and the class-level filter hides every row whose flag is not '0'. Identity
 * for equals and hashCode is the generated id alone. The two registered listeners are called on
 * persistence lifecycle events of each instance.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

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
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * The filter compares DELETE_FLAG = '0', so a row whose flag is NULL also fails the SQL test and
 * is hidden, just like a row marked '1'.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_BP_TASK_LIST")
@SQLDelete(sql = "update WWYT_BP_TASK_LIST set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_BP_TASK_LIST set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpTaskList implements Serializable {

	// Plain backing storage: because @Id is on getId, mapping annotations placed on these fields
	// would not be read.
	private Long id;
	private Long userId;
	private String filterSql;
	private String module;
	private Long dataId;
	private String detail;
	private Integer state;
	private Date handleTime;
	private String handleRemark;
	private Long handleUserId;

	// Common columns: the audit annotations on the getters below tie the first four to the
	// AuditingEntityListener registered on the class.
	private Long createBy;
	private Date createTime;
	private Long updateBy;
	private Date updateTime;
	private String deleteFlag;
	private String orgCode;
	private Long tenentId;

	// Property access needs a setter for every mapped getter; after an insert the provider stores
	// the database-generated id through this one.
	public void setId(Long value) {
		this.id = value;
	}

    // With IDENTITY the id stays null until the row is inserted. The column name is written in
    // mixed case, unlike the upper-case names used everywhere else.
    @Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	@Column(name = "USER_ID")
	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long value) {
		this.userId = value;
	}

	@Column(name = "FILTER_SQL", length = 300)
	public String getFilterSql() {
		return this.filterSql;
	}

	public void setFilterSql(String value) {
		this.filterSql = value;
	}

	@Column(name = "MODULE", length = 20)
	public String getModule() {
		return this.module;
	}

	public void setModule(String value) {
		this.module = value;
	}

	@Column(name = "DATA_ID")
	public Long getDataId() {
		return this.dataId;
	}

	public void setDataId(Long value) {
		this.dataId = value;
	}

	@Column(name = "DETAIL", length = 500)
	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String value) {
		this.detail = value;
	}

	@Column(name = "STATE")
	public Integer getState() {
		return this.state;
	}

	public void setState(Integer value) {
		this.state = value;
	}

	@Column(name = "HANDLE_TIME")
	public Date getHandleTime() {
		return this.handleTime;
	}

	public void setHandleTime(Date value) {
		this.handleTime = value;
	}

	@Column(name = "HANDLE_REMARK", length = 200)
	public String getHandleRemark() {
		return this.handleRemark;
	}

	public void setHandleRemark(String value) {
		this.handleRemark = value;
	}

	@Column(name = "HANDLE_USER_ID")
	public Long getHandleUserId() {
		return this.handleUserId;
	}

	public void setHandleUserId(Long value) {
		this.handleUserId = value;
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
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }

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
	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date value) {
		this.updateTime = value;
	}

	// This is the soft-delete marker used by the filter and the delete SQL: '0' keeps the row
	// visible and '1' is what a delete writes. It is stored with a declared length of 2.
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
	
	// Prints every mapped property on its own line, with null values shown as <null>.
	@Override
	public String toString() {
		return new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE)
        .append("id", getId())
                .append("userId", getUserId())
                .append("filterSql", getFilterSql())
                .append("module", getModule())
                .append("dataId", getDataId())
                .append("detail", getDetail())
                .append("state", getState())
                .append("handleTime", getHandleTime())
                .append("handleRemark", getHandleRemark())
                .append("handleUserId", getHandleUserId())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
	}

	// Hashes only the id. Because the insert assigns the id, the hash of an instance changes at
	// its first save, so it should not sit in a hash-based collection across that save.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// Null and other types fail the instanceof test first. Instances are then equal when their ids
	// match, which includes two unsaved instances: EqualsBuilder treats null and null as equal.
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BpTaskList)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		BpTaskList other = (BpTaskList) obj;
		return new EqualsBuilder().append(getId(), other.getId()).isEquals();
	}

}
