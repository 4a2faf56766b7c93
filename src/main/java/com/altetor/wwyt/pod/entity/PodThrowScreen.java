/*
 * Maps one row of wwyt_pod_throw_screen to a JPA entity whose ID is generated by the persistence
 * provider and whose lifecycle events pass through AutoSetCommonFieldListener. The area,
 * department, building and post selections are each held as a single string column, and onlyArea
 * is a short flag. Equality, hashing and the text form are built from the same eight fields, while
 * the tenant and organisation columns stay outside all three.
 */
package com.altetor.wwyt.pod.entity;

import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

/**
 * (PodThrowScreen)实体类
 *
 */
@Entity
@Table(name = "wwyt_pod_throw_screen")
@EntityListeners(AutoSetCommonFieldListener.class)
public class PodThrowScreen {

    /**
     * id
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;

    /**
     * 是否只管辖本区域 0 否 ，1 是
     */
    @Column(name = "ONLY_AREA")
    private short onlyArea;

    /**
     * 名称
     */
    @Column(name = "NAME")
    private String name;

    /**
     * 区域
     */
    @Column(name = "AREAS")
    private String areas;

    /**
     * 部门
     */
    @Column(name = "DEPARTMENTS")
    private String departments;


    /**
     * 建筑
     */
    @Column(name = "BUILD_ID")
    private String buildId;

    /**
     * 岗位
     */
    @Column(name = "POSTS")
    private String posts;

    /**
     * 创建时间
     */
    @Column(name = "CREATE_TIME")
    private LocalDateTime createTime;

    /**
     * 租户和组织: TenantAndDataruleInterceptor filters every read of this table by both
     */
    @Column(name = "TENENT_ID")
    private Long tenentId;

    /**
     * Stored alongside tenentId and, like it, read only through its accessors and never compared,
     * hashed or printed.
     */
    @Column(name = "ORG_CODE")
    private String orgCode;

    /**
     * The tenant value is boxed, so unlike the primitive id it is null on an instance where it has
     * not been set.
     */
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(final Long tenentId) {
        this.tenentId = tenentId;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Two screens are equal when id, onlyArea and the six object fields all match, with null
     * matching null through Objects.equals, so two rows that differ only in tenentId or orgCode
     * compare equal. The exact class check means an instance of a subclass is never equal to a
     * plain instance with the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PodThrowScreen that = (PodThrowScreen) o;
        return id == that.id &&
                onlyArea == that.onlyArea &&
                Objects.equals(name, that.name) &&
                Objects.equals(areas, that.areas) &&
                Objects.equals(buildId, that.buildId) &&
                Objects.equals(departments, that.departments) &&
                Objects.equals(posts, that.posts) &&
                Objects.equals(createTime, that.createTime);
    }

    /**
     * Hashes the same fields that equals compares, so equal objects share a hash. Because id is
     * included, the hash of a new instance changes once its generated id is assigned.
     */
    @Override
    public int hashCode() {

        return Objects.hash(id, name, buildId, onlyArea, areas, departments, posts, createTime);
    }

    public long getId() {
        return id;
    }

    public short getOnlyArea() {
        return onlyArea;
    }

    public String getName() {
        return name;
    }

    public String getAreas() {
        return areas;
    }

    public String getDepartments() {
        return departments;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getPosts() {
        return posts;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setOnlyArea(final short onlyArea) {
        this.onlyArea = onlyArea;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setAreas(final String areas) {
        this.areas = areas;
    }

    public void setDepartments(final String departments) {
        this.departments = departments;
    }

    public void setBuildId(final String buildId) {
        this.buildId = buildId;
    }

    public void setPosts(final String posts) {
        this.posts = posts;
    }

    public void setCreateTime(final LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * Leaves out tenentId and orgCode, like equals and hashCode.
     */
    @Override
    public String toString() {
        return "PodThrowScreen(id=" + this.getId() + ", onlyArea=" + this.getOnlyArea() + ", name=" + this.getName() + ", areas=" + this.getAreas() + ", departments=" + this.getDepartments() + ", buildId=" + this.getBuildId() + ", posts=" + this.getPosts() + ", createTime=" + this.getCreateTime() + ")";
    }
}
