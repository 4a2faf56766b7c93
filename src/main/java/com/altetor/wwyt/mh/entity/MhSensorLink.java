/*
 * Maps one sensor access link to the wwyt_mh_sensor_link table. The link holds a name, a protocol
 * and a parse rule of up to 2000 characters. Deletes are soft: Hibernate turns a delete into an
 * update that sets DELETE_FLAG to '1'. The @Where clause keeps every query through this entity to
 * rows whose flag is '0'. Mapping annotations sit on the getters, so JPA reads and writes the
 * state through the getter and setter pairs. The two listeners fill the audit columns as the
 * entity is saved.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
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

import java.io.Serializable;
import java.time.LocalDateTime;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 传感器接入链路
 * How sensor data arrives: the protocol and the rule that parses its payload.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_sensor_link")
@SQLDelete(sql = "update wwyt_mh_sensor_link set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_sensor_link set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhSensorLink implements Serializable {

    // Pinned at 1, so serialized instances are matched by this constant and not by a value
    // computed from the class shape.
    private static final long serialVersionUID = 1L;

    // These fields carry no annotations. @Id sits on getId, so JPA uses property access and maps
    // only what the annotated getters declare.
    private Long id;
    private String name;
    private String protocol;
    private String dataParseRule;
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
    // A row is visible only while this is '0'. Since null does not equal '0' in SQL, a row stored
    // with a null flag is hidden from every query made through this entity.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    // This setter has no annotations of its own. Under property access the persistence provider
    // calls it to put the generated key into the object.
    public void setId(Long value) {
        this.id = value;
    }

    // With IDENTITY the database's auto-increment column produces the key at insert time, so getId
    // returns null on a new instance until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "NAME", length = 50)
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Column(name = "PROTOCOL", length = 50)
    public String getProtocol() {
        return this.protocol;
    }

    public void setProtocol(String value) {
        this.protocol = value;
    }

    // The length of 2000 bounds the column only when the schema is generated from this mapping. It
    // is not checked in Java before saving.
    @Column(name = "DATA_PARSE_RULE", length = 2000)
    public String getDataParseRule() {
        return this.dataParseRule;
    }

    public void setDataParseRule(String value) {
        this.dataParseRule = value;
    }

    // AuditingEntityListener fills this from the application's AuditorAware on first persist, so
    // the auditor must return a Long.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    // The auditing listener sets this on persist, and @LastModifiedDate below is set on each save.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(LocalDateTime value) {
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
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;
    }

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

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("name", getName())
                .append("protocol", getProtocol())
                .append("dataParseRule", getDataParseRule())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    // Equality and hash rest on the id alone, so two unsaved instances (both ids null) are equal.
    @Override
    public int hashCode() {
        // The hash follows the id, which goes from null to a database value on persist. An
        // instance added to a HashSet before saving will not be found by that set after the save.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for a null argument, so no separate null check is
        // needed.
        if (!(obj instanceof MhSensorLink)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhSensorLink other = (MhSensorLink) obj;
        // EqualsBuilder compares the two ids with equals(). Two null ids count as equal, and so do
        // two equal Long values held in distinct objects.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
