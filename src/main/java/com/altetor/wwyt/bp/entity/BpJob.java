/*
 * Maps one row of wwyt_bp_job to a JPA entity whose state is read through its annotated getters,
 * plus a lazy many-to-many set of menu functions kept in a join table. Removing a job through
 * Hibernate runs the @SQLDelete update that sets DELETE_FLAG to '1', and the @Where clause hides
 * such rows from Hibernate loads and queries, so a deleted job stays in the table but drops out of
 * results. AuditingEntityListener fills the created and modified fields on persist and update when
 * Spring Data auditing is enabled. equals and hashCode rest on id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.entity.BaseMenuFunction;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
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
 * 岗位.
 * 同一张表也由 MyBatis-Plus 的 BpJobDO 读写.
 */
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_job")
@SQLDelete(sql = "update wwyt_bp_job set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_job set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpJob implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database on insert (IDENTITY), so it is null until the job is persisted;
    // equals and hashCode both read it.
    private Long id;
    /** 岗位名称 */
    private String name;
    /** 岗位描述 */
    private String description;
    /** 岗位人数 */
    private Integer staffCount;
    /** 人员报警模板id */
    private Long personTemplateId;
    /** 岗位图标id */
    private Long iconId;
    /** 对外接口使用的唯一id */
    private Long uniqueId;
    /** 岗位拥有的菜单权限 */
    private Set<BaseMenuFunction> baseMenuFunctions = new HashSet<>();
    // Common columns of the bp entities: audit by/time pairs, the soft-delete marker and the
    // organisation and tenant scope; nothing in this class sets them, they come from the listeners
    // or from callers.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // The mapping annotations sit on getters, so JPA uses property access: every getter maps a
    // column, and a getter added later is mapped too unless marked @Transient.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** 岗位名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 岗位描述 */
    @Column(name = "DESCRIPTION", length = 500)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 岗位人数 */
    @Column(name = "STAFF_COUNT")
    public Integer getStaffCount() {
        return this.staffCount;
    }

    public void setStaffCount(Integer staffCount) {
        this.staffCount = staffCount;
    }

    /** 人员报警模板id */
    @Column(name = "PERSON_TEMPLATE_ID")
    public Long getPersonTemplateId() {
        return this.personTemplateId;
    }

    public void setPersonTemplateId(Long personTemplateId) {
        this.personTemplateId = personTemplateId;
    }

    /** 岗位图标id */
    @Column(name = "ICON_ID")
    public Long getIconId() {
        return this.iconId;
    }

    public void setIconId(Long iconId) {
        this.iconId = iconId;
    }

    /** 对外接口使用的唯一id */
    @Column(name = "UNIQUE_ID")
    public Long getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** 岗位拥有的菜单权限 */
    @JsonIgnore
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "wwyt_bp_job_menu_function", joinColumns = @JoinColumn(name = "JOB_ID"), inverseJoinColumns = @JoinColumn(name = "MENU_FUNCTION_ID"),
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT), inverseForeignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Set<BaseMenuFunction> getBaseMenuFunctions() {
        // Returns the live lazy set; reading it outside an open session fails with a
        // lazy-initialization error, which is why @JsonIgnore keeps Jackson off it. The join table
        // declares no foreign keys, so schema generation creates none.
        return this.baseMenuFunctions;
    }

    // This side owns the join table: whatever the set holds at flush is what the join table holds
    // for this JOB_ID.
    public void setBaseMenuFunctions(Set<BaseMenuFunction> baseMenuFunctions) {
        this.baseMenuFunctions = baseMenuFunctions;
    }

    // Filled from the current auditor on first persist; @CreatedDate below gets the current time
    // the same way, and the two @LastModified fields are refreshed on each update.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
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

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // '0' marks a live row and '1' a removed one; a row with any other value, null included, is
    // hidden by the @Where clause.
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
        // Prints the scalar columns one per line; baseMenuFunctions is left out, so logging a job
        // never loads the lazy set.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("description", this.description)
            .append("staffCount", this.staffCount)
            .append("personTemplateId", this.personTemplateId)
            .append("iconId", this.iconId)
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
        // Hashes only the id. A new job has a null id, so its hash changes once the database
        // assigns one; a job placed in a HashSet before saving is then looked up in a different
        // bucket.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Runs first, so null and other types return false; a Hibernate proxy subclasses BpJob and
        // passes.
        if (!(obj instanceof BpJob)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpJob other = (BpJob) obj;
        // Compares through getId(), which a proxy answers from its id; two unsaved jobs, both with
        // null id, count as equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
