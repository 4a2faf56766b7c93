/*
 * Maps each job a rule notifies, with a monitoring type, as plain id columns and no association
 * objects, so no cascade or foreign-key check comes from this mapping. A delete through the entity
 * manager runs the @SQLDelete flag update, and the @Where clause keeps rows flagged anything but
 * '0' out of entity reads, so deleted rows stay in the table while vanishing from queries.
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
 * 报警规则通知的岗位
 * One row per job whose holders a rule notifies. Deleting a row only marks it deleted.
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_alarm_rule_job")
@SQLDelete(sql = "update wwyt_mh_alarm_rule_job set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_alarm_rule_job set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhAlarmRuleJob implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long ruleId;
    private Long jobId;
    // Stored on each row, so one rule and job can be saved with several monitoring types, and
    // nothing in this mapping makes any combination unique.
    private Long monitoringTypeId;
    // Must be '0' for the row to be read back; a NULL flag hides the row just as '1' does, because
    // NULL = '0' is not true in SQL.
    private String deleteFlag;
    private String orgCode;
    private Long tenentId;

    public void setId(Long value) {
        this.id = value;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        // IDENTITY means the database assigns this during the INSERT, so it is null before
        // persist.
        return this.id;
    }

    @Column(name = "RULE_ID")
    public Long getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(Long value) {
        this.ruleId = value;
    }

    @Column(name = "JOB_ID")
    public Long getJobId() {
        return this.jobId;
    }

    public void setJobId(Long value) {
        this.jobId = value;
    }

    @Column(name = "MONITORING_TYPE_ID")
    public Long getMonitoringTypeId() {
        return this.monitoringTypeId;
    }

    public void setMonitoringTypeId(Long value) {
        this.monitoringTypeId = value;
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
                .append("ruleId", getRuleId())
                .append("jobId", getJobId())
                .append("monitoringTypeId", getMonitoringTypeId())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .append("tenentId", getTenentId())
                .toString();
    }

    // Equality and hash rest on the id alone, so two unsaved instances (both ids null) are equal.
    @Override
    public int hashCode() {
        // Worked example: a null id hashes to 17 × 37 = 629 and id 12 to 629 + 12 = 641, so an
        // unsaved row placed in a HashSet is lost from it once persist assigns the id.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MhAlarmRuleJob)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        MhAlarmRuleJob other = (MhAlarmRuleJob) obj;
        // Calling getId() on the other object keeps this right for Hibernate proxies, which pass
        // the instanceof test because they subclass the entity.
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
