/*
 * Maps one row of wwyt_mh_monitoring_point together with the MhMonitoringType row named by its
 * MONITORING_TYPE_ID column. JPA reads the mapping from the getters, and a delete becomes an
 * update of DELETE_FLAG to '1'. Entity queries load only rows whose flag is '0'. The database
 * generates the id on insert. Spring Data auditing annotations mark the creator, updater and both
 * time columns, beside a second registered listener. Jackson skips the two properties Hibernate
 * adds to its proxies, so a proxied point can still be written as JSON.
 */
package com.altetor.wwyt.mh.entity;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 监测点
 * A sensor point identified by its pointCode (the tag of its data in the monitoring-point store).
 * lowValue1/lowValue2 are the low alarm limits and highValue1/highValue2 the high ones; state 1 means
 * the point is switched on and 0 off. switchs is set only for on/off points ("1" on, "0" off).
 */
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_monitoring_point")
@SQLDelete(sql = "update wwyt_mh_monitoring_point set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_monitoring_point set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhMonitoringPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null until the row is inserted. GenerationType.IDENTITY lets the database assign the id, so
    // Hibernate runs the insert at persist time to learn it.
    private Long id;
    // This @NotNull sits on a field, and JPA ignores field annotations because this entity's
    // mapping is read from getters. Hibernate never acts on it; it matters only to code that
    // validates with that constraint library.
    @NotNull(field = "监测点名称")
    private String name;
    @NotNull(field = "监测点编号")
    private String pointCode;
    private String unit;
    private Double realtimeValue;
    // The mapping keeps this separate from realtimeValue, so nothing here updates the two
    // together.
    private LocalDateTime realtimeValueUpdateTime;
    // The levels and limits are nullable Doubles with no order enforced. lowValue2 may lie above
    // lowValue1, or a high limit below a low one, unless a writer checks it; null means no value
    // is set.
    private Double level1Threshold;
    private Double level2Threshold;
    private Double lowValue1;
    private Double lowValue2;
    private Double highValue1;
    private Double highValue2;
    // No default applies, so both frequencies stay null until set, unlike state below.
    private Integer defaultSamplingFrequency;
    private Integer alarmSamplingFrequency;
    private String alarmAction;
    // The Java initializer means a point built with new starts at state 1 and is inserted with it
    // unless changed. A row loaded from the database takes its stored value, even NULL, because
    // Hibernate calls setState after construction.
    private Integer state = 1;
    // Text column of length 2, so compare it as a string, not as a number.
    private String switchs;
    // Long, unlike the String creator columns of the older tables. The value Spring Data auditing
    // writes through @CreatedBy and @LastModifiedBy has to be a Long for that set to work.
    private Long createBy;
    private LocalDateTime createTime;
    private Long updateBy;
    private LocalDateTime updateTime;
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
        return this.id;
    }

    @Column(name = "NAME", length = 50)
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Length 50 only shapes generated DDL. A longer code reaches the database unchecked, and the
    // database decides whether it fails or is cut.
    @Column(name = "POINT_CODE", length = 50)
    public String getPointCode() {
        return this.pointCode;
    }

    public void setPointCode(String value) {
        this.pointCode = value;
    }

    @Column(name = "UNIT", length = 20)
    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    @Column(name = "REALTIME_VALUE")
    public Double getRealtimeValue() {
        return this.realtimeValue;
    }

    public void setRealtimeValue(Double value) {
        this.realtimeValue = value;
    }

    @Column(name = "REALTIME_VALUE_UPDATE_TIME")
    public LocalDateTime getRealtimeValueUpdateTime() {
        return this.realtimeValueUpdateTime;
    }

    public void setRealtimeValueUpdateTime(LocalDateTime value) {
        this.realtimeValueUpdateTime = value;
    }

    @Column(name = "LEVEL1_THRESHOLD")
    public Double getLevel1Threshold() {
        return this.level1Threshold;
    }

    public void setLevel1Threshold(Double value) {
        this.level1Threshold = value;
    }

    @Column(name = "LEVEL2_THRESHOLD")
    public Double getLevel2Threshold() {
        return this.level2Threshold;
    }

    public void setLevel2Threshold(Double value) {
        this.level2Threshold = value;
    }

    @Column(name = "LOW_VALUE1")
    public Double getLowValue1() {
        return this.lowValue1;
    }

    public void setLowValue1(Double value) {
        this.lowValue1 = value;
    }

    @Column(name = "LOW_VALUE2")
    public Double getLowValue2() {
        return this.lowValue2;
    }

    public void setLowValue2(Double value) {
        this.lowValue2 = value;
    }

    @Column(name = "HIGH_VALUE1")
    public Double getHighValue1() {
        return this.highValue1;
    }

    public void setHighValue1(Double value) {
        this.highValue1 = value;
    }

    @Column(name = "HIGH_VALUE2")
    public Double getHighValue2() {
        return this.highValue2;
    }

    public void setHighValue2(Double value) {
        this.highValue2 = value;
    }

    @Column(name = "DEFAULT_SAMPLING_FREQUENCY")
    public Integer getDefaultSamplingFrequency() {
        return this.defaultSamplingFrequency;
    }

    public void setDefaultSamplingFrequency(Integer value) {
        this.defaultSamplingFrequency = value;
    }

    @Column(name = "ALARM_SAMPLING_FREQUENCY")
    public Integer getAlarmSamplingFrequency() {
        return this.alarmSamplingFrequency;
    }

    public void setAlarmSamplingFrequency(Integer value) {
        this.alarmSamplingFrequency = value;
    }

    @Column(name = "ALARM_ACTION", length = 500)
    public String getAlarmAction() {
        return this.alarmAction;
    }

    public void setAlarmAction(String value) {
        this.alarmAction = value;
    }

    @Column(name = "STATE")
    public Integer getState() {
        return this.state;
    }

    public void setState(Integer value) {
        this.state = value;
    }

    @Column(name = "SWITCHS", length = 2)
    public String getSwitchs() {
        return this.switchs;
    }

    public void setSwitchs(String value) {
        this.switchs = value;
    }

    // With auditing enabled, this is set on the first save and then left alone; the UPDATE_BY
    // column below is rewritten on every save.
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

    // Holds the whole type object, and MONITORING_TYPE_ID is taken from its id when the point is
    // saved. No cascade is declared, so saving a point whose type has no id yet fails as a
    // reference to an unsaved transient instance.
    @NotNull(field = "监测类型")
    private MhMonitoringType mhMonitoringType;

    // Loaded with the point: nearly every reader needs the type's name or unit, including copies
    // kept outside a session.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "MONITORING_TYPE_ID")
    public MhMonitoringType getMhMonitoringType() {
        return mhMonitoringType;
    }

    // Swapping in another object changes MONITORING_TYPE_ID at the next flush. Editing fields of
    // the held, managed type instead updates the shared type row itself, which affects every point
    // of that type.
    public void setMhMonitoringType(MhMonitoringType mhMonitoringType) {
        this.mhMonitoringType = mhMonitoringType;
    }

    // Lists only the plain columns, so printing never loads a lazy association.
    @Override
    public String toString() {
        // The monitoring type is left out, so a printed point never shows which type it has.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("name", getName())
                .append("pointCode", getPointCode())
                .append("unit", getUnit())
                .append("realtimeValue", getRealtimeValue())
                .append("realtimeValueUpdateTime", getRealtimeValueUpdateTime())
                .append("level1Threshold", getLevel1Threshold())
                .append("level2Threshold", getLevel2Threshold())
                .append("lowValue1", getLowValue1())
                .append("lowValue2", getLowValue2())
                .append("highValue1", getHighValue1())
                .append("highValue2", getHighValue2())
                .append("defaultSamplingFrequency", getDefaultSamplingFrequency())
                .append("alarmSamplingFrequency", getAlarmSamplingFrequency())
                .append("alarmAction", getAlarmAction())
                .append("state", getState())
                .append("switchs", getSwitchs())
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
        // For a Long id, HashCodeBuilder adds Long.hashCode to 629, so id 5 gives 634. A new
        // point's hash moves from 629 to the id-based value at insert, so a HashSet that held it
        // before saving no longer finds it afterwards.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MhMonitoringPoint)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Reading the other side through getId() matters because a Hibernate proxy reports its id
        // from the accessor while its own fields are unset.
        MhMonitoringPoint other = (MhMonitoringPoint) obj;
        return new EqualsBuilder().append(getId(), other.getId()).isEquals();
    }
}
