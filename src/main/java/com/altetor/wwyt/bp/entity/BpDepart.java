/*
 * Maps one node of the department tree in wwyt_bp_depart. Each row points to its parent through
 * parentId and keeps a childNo counter for numbering its next child. The type column stores the
 * DepartType constant's ordinal as an integer, and BpDepartDO reads that same integer through
 * MyBatis-Plus, so both mappings have to agree on it and on the '0'/'1' DELETE_FLAG values. A
 * delete becomes an update of the flag, reads skip flagged rows, and the auditing listener fills
 * the LocalDateTime audit columns.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.bp.enums.DepartType;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * 部门表(组织机构树).
 * parentId 指向上级部门, code 由上级 code + "-" + 三位序号组成, childNo 是给下一个子部门编号用的计数器.
 * 同一张表也由 MyBatis-Plus 的 BpDepartDO 读写 (type 按 DepartType 序号存为整数).
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_depart")
@SQLDelete(sql = "update wwyt_bp_depart set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_depart set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpDepart implements Serializable {

    // Fixed serial version, independent of the default computed from the members.
    private static final long serialVersionUID = 1L;

    // Key assigned by the database, shared with BpDepartDO through the same ID column.
    private Long id;
    /** 部门名称 */
    private String name;
    /** 部门编码 */
    private String code;
    /** 上级部门id, 顶级部门为空 */
    private Long parentId;
    /** 负责人(用户)id */
    private Long chiefId;
    /** 下一个子部门的序号 */
    private Integer childNo;
    /** 部门类型 */
    private DepartType type;
    /** 备注 */
    private String remark;
    /** 对外接口使用的唯一id */
    private Long uniqueId;
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // Annotations on the getters make JPA use property access. IDENTITY leaves the key to the
    // auto-increment column, the same key BpDepartDO reads with IdType.AUTO.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 部门名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 部门编码 */
    @Column(name = "CODE", length = 200)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** 上级部门id, 顶级部门为空 */
    @Column(name = "PARENT_ID")
    public Long getParentId() {
        // Plain Long rather than a relation, so walking up the tree takes one lookup per level,
        // and JPA does not check that the parent exists or is not flagged as deleted.
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /** 负责人(用户)id */
    @Column(name = "CHIEF_ID")
    public Long getChiefId() {
        // Id of the responsible user, stored as a plain number with no relation.
        return this.chiefId;
    }

    public void setChiefId(Long chiefId) {
        this.chiefId = chiefId;
    }

    /** 下一个子部门的序号 */
    @Column(name = "CHILD_NO")
    public Integer getChildNo() {
        // Nullable Integer, so any code that increments it has to handle null first; the column is
        // shared with BpDepartDO, and updates through either mapping change the same counter.
        return this.childNo;
    }

    public void setChildNo(Integer childNo) {
        this.childNo = childNo;
    }

    /** 部门类型 */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "TYPE")
    public DepartType getType() {
        // ORDINAL stores the constant's position: the first DepartType constant is saved as 0 and
        // the second as 1. Reordering the constants, or inserting one before the end, changes the
        // meaning of rows already stored, in this entity and in BpDepartDO alike.
        return this.type;
    }

    public void setType(DepartType type) {
        this.type = type;
    }

    /** 备注 */
    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** 对外接口使用的唯一id */
    @Column(name = "UNIQUE_ID")
    public Long getUniqueId() {
        // Kept apart from the primary key id; nothing in this mapping assigns it or makes it
        // unique.
        return this.uniqueId;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // CreatedDate works with LocalDateTime here, the same type BpDepartDO uses for CREATE_TIME and
    // UPDATE_TIME.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    // Replaced with the current time on persist and on each JPA update; updates made through
    // BpDepartDO rely on its own fill settings instead.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    // '0' keeps the row visible and '1' hides it, the same values that @TableLogic in BpDepartDO
    // uses, so a department deleted through either mapping disappears from both.
    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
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
        // Prints columns only, one per line, with type shown as the enum constant name.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("code", this.code)
            .append("parentId", this.parentId)
            .append("chiefId", this.chiefId)
            .append("childNo", this.childNo)
            .append("type", this.type)
            .append("remark", this.remark)
            .append("uniqueId", this.uniqueId)
            .append("createBy", this.createBy)
            .append("createTime", this.createTime)
            .append("updateBy", this.updateBy)
            .append("updateTime", this.updateTime)
            .append("deleteFlag", this.deleteFlag)
            .append("orgCode", this.orgCode)
            .append("tenentId", this.tenentId)
            .toString();
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so the hash changes when an unsaved department receives its key.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other classes are rejected before the identity shortcut.
        if (!(obj instanceof BpDepart)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpDepart other = (BpDepart) obj;
        // Equality compares ids only; two unsaved departments with null ids compare equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
