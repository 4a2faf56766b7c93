/*
 * Maps one configured camera or video source to a row of wwyt_bp_system_video. The row holds
 * connection settings, stream addresses, a map position and links to a risk area and a positioning
 * area. A JPA remove becomes an UPDATE setting DELETE_FLAG to '1', and Hibernate loads and queries
 * see only rows flagged '0'. When auditing is enabled, Spring Data auditing fills the
 * LocalDateTime audit columns. Equality and hashing use the generated id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.time.LocalDateTime;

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
 * 系统视频(摄像头)
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_system_video")
@SQLDelete(sql = "update wwyt_bp_system_video set DELETE_FLAG = '1' where id = ?")
@SQLDeleteAll(sql = "update wwyt_bp_system_video set DELETE_FLAG = '1' where id = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpSystemVideo implements Serializable {

    // Fixed at 1L, so serialized instances load across field changes without a version error.
    private static final long serialVersionUID = 1L;

    // Null before insert. The database assigns it under IDENTITY generation, and equals and
    // hashCode rely on it.
    private Long id;
    /** 名称 */
    private String name;
    /** 品牌 */
    private String brand;
    /** 设备类型 */
    private String deviceType;
    /** IP */
    private String ip;
    /** 端口 */
    private String port;
    /** 账号 */
    private String account;
    /** 密码 */
    private String password;
    /** 通道号 */
    private String channelNo;
    /** 地图上的位置坐标 */
    private String region;
    /** 实时视频地址 */
    private String realTimeSite;
    /** 历史视频地址 */
    private String historySite;
    /** 所属风险区域id */
    private String evaluation;
    /** 关联定位区域id */
    private Long areaId;
    /** 日期格式 */
    private String dateFormat;
    /** 时间格式 */
    private String timeFormat;
    // Shared bookkeeping columns. The audit pair is filled by the listener, deleteFlag drives the
    // soft-delete filter, and orgCode and tenentId are not set by this class.
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // The getter-level @Id makes Hibernate use property access, so new mappings must also be
    // annotated on getters.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    // Leave this to Hibernate for new rows. A hand-set id makes persist reject an unsaved instance
    // as detached and changes what equals compares.
    public void setId(Long id) {
        this.id = id;
    }

    /** 名称 */
    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 品牌 */
    @Column(name = "BRAND", length = 100)
    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /** 设备类型 */
    @Column(name = "DEVICE_TYPE", length = 100)
    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /** IP */
    @Column(name = "IP", length = 100)
    public String getIp() {
        // Free text up to 100 characters. No address format is checked here.
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /** 端口 */
    @Column(name = "PORT", length = 20)
    public String getPort() {
        // Held as text of at most 20 characters rather than a number. Nothing in this class checks
        // that it is numeric or within port range.
        return this.port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /** 账号 */
    @Column(name = "ACCOUNT", length = 100)
    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** 密码 */
    @Column(name = "PASSWORD", length = 100)
    public String getPassword() {
        // Mapped as an ordinary string column. This class applies no transformation when reading
        // or writing it.
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** 通道号 */
    @Column(name = "CHANNEL_NO", length = 50)
    public String getChannelNo() {
        // A string, so any channel numbering is stored exactly as entered.
        return this.channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    /** 地图上的位置坐标 */
    @Column(name = "REGION", columnDefinition = "text")
    public String getRegion() {
        // A text column with no length set. This class does not parse the coordinate content.
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /** 实时视频地址 */
    @Column(name = "REAL_TIME_SITE", length = 1000)
    public String getRealTimeSite() {
        // Up to 1000 characters, so full stream addresses with query strings fit in generated DDL.
        return this.realTimeSite;
    }

    public void setRealTimeSite(String realTimeSite) {
        this.realTimeSite = realTimeSite;
    }

    /** 历史视频地址 */
    @Column(name = "HISTORY_SITE", length = 1000)
    public String getHistorySite() {
        // Same limit as realTimeSite and stored independently of it.
        return this.historySite;
    }

    public void setHistorySite(String historySite) {
        this.historySite = historySite;
    }

    /** 所属风险区域id */
    @Column(name = "EVALUATION", length = 50)
    public String getEvaluation() {
        // Despite holding an id, this is a 50-character string, while areaId below is a numeric
        // Long. The two links are kept separately and neither is checked against another table
        // here.
        return this.evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    /** 关联定位区域id */
    @Column(name = "AREA_ID")
    public Long getAreaId() {
        // A bare numeric id with no mapped relationship, so loading a video never loads the area.
        return this.areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    /** 日期格式 */
    @Column(name = "DATE_FORMAT", length = 50)
    public String getDateFormat() {
        // Stored as plain text. This class never parses or applies it, and neither does
        // timeFormat.
        return this.dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /** 时间格式 */
    @Column(name = "TIME_FORMAT", length = 50)
    public String getTimeFormat() {
        return this.timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    // Set from the application's auditor on first persist when auditing is enabled, and must be a
    // Long.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // Set once on first persist, using the server's local time without a zone.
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

    // Rewritten by the auditing listener on each flushed update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    // Rows stay visible only while this is '0'. Null or '1' hides them from Hibernate loads and
    // queries.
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
        // Prints every mapped column exactly as held, including the connection settings.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", this.id)
            .append("name", this.name)
            .append("brand", this.brand)
            .append("deviceType", this.deviceType)
            .append("ip", this.ip)
            .append("port", this.port)
            .append("account", this.account)
            .append("password", this.password)
            .append("channelNo", this.channelNo)
            .append("region", this.region)
            .append("realTimeSite", this.realTimeSite)
            .append("historySite", this.historySite)
            .append("evaluation", this.evaluation)
            .append("areaId", this.areaId)
            .append("dateFormat", this.dateFormat)
            .append("timeFormat", this.timeFormat)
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
        // Id-only hash. It changes when the insert assigns the id, so unsaved instances should not
        // sit in hash sets or map keys across a save.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null and unrelated types before the identity shortcut. Hibernate proxy
        // subclasses still pass.
        if (!(obj instanceof BpSystemVideo)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BpSystemVideo other = (BpSystemVideo) obj;
        // Comparing through getId() lets proxies use their real id. Two unsaved instances with
        // null ids compare equal.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }

}
