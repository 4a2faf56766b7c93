/*
 * Maps one row of table wwyt_mh_alarm_rule: an alarm level and two short flag strings for one
 * monitoring point, scoped by tenant id and org code, plus audit columns. JPA reads and writes the
 * row through the getters and setters. Hibernate turns a delete into an update that sets
 * DELETE_FLAG to '1', and entity loads and queries add DELETE_FLAG = '0', so deleted rows stay in
 * the table but drop out of entity results. Spring Data's AuditingEntityListener fills the four
 * audit properties on save when auditing is enabled. Equality and hashing rest on the generated id
 * alone.
 */
package com.altetor.wwyt.mh.entity;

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
 * <p>Description:  报警规则</p >
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_alarm_rule")
@SQLDelete(sql = "update wwyt_mh_alarm_rule set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_alarm_rule set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhAlarmRule implements Serializable {

    // Null until the database assigns it on insert; it is the only input to equals and hashCode.
    private Long id;
    private Long tenentId;//租户id
    private String orgCode;//采集站ord_code
    private Long monitoringPointId;//监测点id
    private Integer level;//1:一级，2：二级，3:三级
    private String defaultConfig;//默认配置，T
    private String deartLimit;//解除报警，T
    private Long createBy;
    // Filled by the auditing listener on first persist; a caller rarely needs to set it.
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    // A row is visible through this entity only while this holds '0'. A null or any other value
    // hides it just as '1' does, and nothing in this class sets it.
    private String deleteFlag;

    public void setId(Long value) {
        this.id = value;
    }

    // Placing @Id on the getter makes JPA use property access, so every mapping annotation in this
    // class must stay on a getter; one put on a field would be ignored.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    @Column(name = "MONITORING_POINT_ID")
    public Long getMonitoringPointId() {
        return monitoringPointId;
    }

    public void setMonitoringPointId(Long value) {
        this.monitoringPointId = value;
    }

    @Column(name = "LEVEL")
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer value) {
        this.level = value;
    }

    @Column(name = "DEFAULT_CONFIG", length = 2)
    public String getDefaultConfig() {
        return defaultConfig;
    }

    public void setDefaultConfig(String value) {
        this.defaultConfig = value;
    }

    @Column(name = "DEART_LIMIT", length = 2)
    public String getDeartLimit() {
        return deartLimit;
    }

    public void setDeartLimit(String value) {
        this.deartLimit = value;
    }

    // Filled only if the application supplies an AuditorAware that yields a Long; otherwise it
    // stays as the caller left it.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime value) {
        this.createTime = value;
    }

    // Rewritten on every update, unlike the created-by column, which is set once.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    @Override
    public String toString() {
        // Prints every mapped column, one per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("tenentId", getTenentId())
                .append("orgCode", getOrgCode())
                .append("monitoringPointId", getMonitoringPointId())
                .append("level", getLevel())
                .append("defaultConfig", getDefaultConfig())
                .append("deartLimit", getDeartLimit())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .toString();
    }

    @Override
    public int hashCode() {
        // With the builder's defaults of 17 and 37, an id of 5 hashes to 17 * 37 + 5 = 634, and a
        // null id hashes to 629. The hash therefore changes once the insert assigns an id.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test also returns false for a null argument.
        if (!(obj instanceof MhAlarmRule)) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            final MhAlarmRule rhs = (MhAlarmRule) obj;
            // Two distinct instances that both lack an id compare equal, because EqualsBuilder
            // treats two nulls as equal. Reading the other side through getId() lets a lazy proxy
            // answer with its id.
            return new EqualsBuilder().append(getId(), rhs.getId()).isEquals();
        }
    }

}
