/*
 * Maps each user a rule notifies as a (ruleId, userId) pair of plain columns rather than a link to
 * a user entity, so finding a rule's users means querying this table by RULE_ID. With no delete
 * flag, @SQLDelete or @Where, a delete becomes a plain SQL DELETE and nothing filters reads.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报警规则的指定通知人
 * One row per user a rule notifies. Rows are removed for real when a rule's users are replaced.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_alarm_rule_user")
public class MhAlarmRuleUser implements Serializable {

    private static final long serialVersionUID = 1L;

    // Assigned by the database through IDENTITY when persist runs the INSERT, and null before
    // that.
    private Long id;
    private Long ruleId;
    // Kept as a bare id, so nothing in this mapping checks that the user exists or removes this
    // row when the user goes.
    private Long userId;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    @Column(name = "RULE_ID")
    public Long getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(Long value) {
        this.ruleId = value;
    }

    @Column(name = "USER_ID")
    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long value) {
        this.userId = value;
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
                .append("ruleId", getRuleId())
                .append("userId", getUserId())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    // Equality and hash rest on the id alone, so two unsaved instances (both ids null) are equal.
    @Override
    public int hashCode() {
        // A null id hashes to 629 and id 3 to 632, so the hash changes at persist.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MhAlarmRuleUser)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhAlarmRuleUser other = (MhAlarmRuleUser) obj;
        // Going through getId() rather than the field keeps this correct for Hibernate proxies.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
