/*
 * Maps an alarm record to table wwyt_mh_alarm_message, with the mapping annotations on the
 * getters, so JPA uses property access. Deletion is soft: Hibernate runs an update that sets
 * DELETE_FLAG to '1' instead of deleting the row. The class-level @Where then hides every row
 * whose flag is not '0' from entity loads and queries, including rows saved with a null flag.
 * AuditingEntityListener fills the created and updated user and time, and
 * AutoSetCommonFieldListener is registered alongside it. Each alarm links lazily to one monitoring
 * point and one monitoring type, and equality and hashing rest on the generated id alone.
 */
package com.altetor.wwyt.mh.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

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

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_mh_alarm_message")
@SQLDelete(sql = "update wwyt_mh_alarm_message set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_mh_alarm_message set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class MhAlarmMessage implements Serializable {

	// Null until the database assigns the identity value on insert.
	private Long id;
	// The property name tenentId and the column TENENT_ID share this spelling, so a rename must
	// change the getter, the column and any query that uses the property name.
	private Long tenentId;
	private String orgCode;
	private Integer level;
	private LocalDateTime alarmTime;
	private String detail;
	private String alarmPosition;
	private String alarmArea;
	private String alarmDept;
	private String deptCharger;
	private Byte majorHazardFlag;
	private String majorHazardName;
	private Integer majorHazardLevel;
	private Integer state;
	private String handleBy;
	private LocalDateTime handleTime;
	// These four audit values are written by the auditing listener through the annotated getters
	// below.
	private Long createBy;
	private LocalDateTime createTime;
	private Long updateBy;
	private LocalDateTime updateTime;
	// '0' marks a live row and '1' a soft-deleted one; rows with any other value are invisible to
	// entity queries.
	private String deleteFlag;

	private String remark;

	// Stored as text of up to 30 characters, not as a number.
	private String value;

	private String alarmReason;

	private String code;

	// Neither association appears in toString, so logging an alarm does not trigger a lazy load of
	// the point or type.
	private MhMonitoringPoint mhMonitoringPoint;

	private MhMonitoringType mhMonitoringType;

	// Limited to 255 characters by the column length.
	@Column(name = "REMARK" ,length = 255)
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// Allows up to 500 characters.
	@Column(name = "ALARM_REASON" ,length = 500)
	public String getAlarmReason() {
		return alarmReason;
	}

	public void setAlarmReason(String alarmReason) {
		this.alarmReason = alarmReason;
	}

	// The column holds at most 18 characters.
	@Column(name = "CODE" ,length = 18)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(Long value) {
		this.id = value;
	}

    // IDENTITY generation takes the id from the database's auto-increment column, so Hibernate
    // must insert the row immediately on persist to learn it.
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Column(name = "Id" , unique = true , nullable = false)
	public Long getId() {
        return this.id;
    }


    @Column(name = "TENENT_ID" )
    public Long getTenentId() {
        return this.tenentId;
    }
    public void setTenentId(Long value) {
        this.tenentId = value;    }

    @Column(name = "ORG_CODE" , length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }
    public void setOrgCode(String value) {
        this.orgCode = value;    }

    @Column(name = "LEVEL" )
    public Integer getLevel() {
        return this.level;
    }
    public void setLevel(Integer value) {
        this.level = value;    }

    @Column(name = "ALARM_TIME" )
    public LocalDateTime getAlarmTime() {
        return this.alarmTime;
    }
    public void setAlarmTime(LocalDateTime value) {
        this.alarmTime = value;    }

    // A text column holds long details; varchar(65535) is refused by MariaDB/MySQL in strict mode.
    @Column(name = "DETAIL" , columnDefinition = "text")
    public String getDetail() {
        return this.detail;
    }
    public void setDetail(String value) {
        this.detail = value;    }

    @Column(name = "ALARM_POSITION" , length = 128)
    public String getAlarmPosition() {
        return this.alarmPosition;
    }
    public void setAlarmPosition(String value) {
        this.alarmPosition = value;    }

    @Column(name = "ALARM_AREA" , length = 128)
    public String getAlarmArea() {
        return this.alarmArea;
    }
    public void setAlarmArea(String value) {
        this.alarmArea = value;    }

    @Column(name = "ALARM_DEPT" , length = 64)
    public String getAlarmDept() {
        return this.alarmDept;
    }
    public void setAlarmDept(String value) {
        this.alarmDept = value;    }

    @Column(name = "DEPT_CHARGER" , length = 64)
    public String getDeptCharger() {
        return this.deptCharger;
    }
    public void setDeptCharger(String value) {
        this.deptCharger = value;    }

    @Column(name = "MAJOR_HAZARD_FLAG" )
    public Byte getMajorHazardFlag() {
        return this.majorHazardFlag;
    }
    public void setMajorHazardFlag(Byte value) {
        this.majorHazardFlag = value;    }

    @Column(name = "MAJOR_HAZARD_NAME" , length = 64)
    public String getMajorHazardName() {
        return this.majorHazardName;
    }
    public void setMajorHazardName(String value) {
        this.majorHazardName = value;    }

    @Column(name = "MAJOR_HAZARD_LEVEL" )
    public Integer getMajorHazardLevel() {
        return this.majorHazardLevel;
    }
    public void setMajorHazardLevel(Integer value) {
        this.majorHazardLevel = value;    }

    @Column(name = "STATE" )
    public Integer getState() {
        return this.state;
    }
    public void setState(Integer value) {
        this.state = value;    }

    @Column(name = "HANDLE_BY" , length = 64)
    public String getHandleBy() {
        return this.handleBy;
    }
    public void setHandleBy(String value) {
        this.handleBy = value;    }

    @Column(name = "HANDLE_TIME" )
    public LocalDateTime getHandleTime() {
        return this.handleTime;
    }
    public void setHandleTime(LocalDateTime value) {
        this.handleTime = value;    }

    // Filled from the application's AuditorAware bean on first save; the type is Long, so the
    // auditor must resolve to a Long user id.
    @CreatedBy
    @Column(name = "CREATE_BY" )
    public Long getCreateBy() {
        return this.createBy;
    }
    public void setCreateBy(Long value) {
        this.createBy = value;    }

    // Set on first save and left unchanged by later updates.
    @CreatedDate
    @Column(name = "CREATE_TIME" )
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(LocalDateTime value) {
        this.createTime = value;    }

    // Rewritten with the current auditor on every save that updates the row.
    @LastModifiedBy
    @Column(name = "UPDATE_BY" )
    public Long getUpdateBy() {
        return this.updateBy;
    }
    public void setUpdateBy(Long value) {
        this.updateBy = value;    }

    // Refreshed with the current time on every save that updates the row.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME" )
    public LocalDateTime getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(LocalDateTime value) {
        this.updateTime = value;    }

    // Column length 2 holds the single-character '0' or '1' used by the soft-delete SQL and the
    // @Where filter.
    @Column(name = "DELETE_FLAG" , length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }
    public void setDeleteFlag(String value) {
        this.deleteFlag = value;    }

	@Column(name = "VALUE" ,length = 30)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// Lazy, so the point is loaded only on first access inside an open persistence context;
	// accessing it outside one throws LazyInitializationException.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MONITORING_POINT_ID")
	public MhMonitoringPoint getMhMonitoringPoint() {
		return mhMonitoringPoint;
	}

	public void setMhMonitoringPoint(MhMonitoringPoint mhMonitoringPoint) {
		this.mhMonitoringPoint = mhMonitoringPoint;
	}

	// Loaded lazily under the same rule as the monitoring point association.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MONITORING_TYPE_ID")
	public MhMonitoringType getMhMonitoringType() {
		return mhMonitoringType;
	}

	public void setMhMonitoringType(MhMonitoringType mhMonitoringType) {
		this.mhMonitoringType = mhMonitoringType;
	}

	@Override
	public String toString() {
		// Prints the scalar columns one per line. The two associations and remark, value,
		// alarmReason and code are left out.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("id", getId())
		.append("tenentId", getTenentId())
		.append("orgCode", getOrgCode())
		.append("level", getLevel())
		.append("alarmTime", getAlarmTime())
		.append("detail", getDetail())
		.append("alarmPosition", getAlarmPosition())
		.append("alarmArea", getAlarmArea())
		.append("alarmDept", getAlarmDept())
		.append("deptCharger", getDeptCharger())
		.append("majorHazardFlag", getMajorHazardFlag())
		.append("majorHazardName", getMajorHazardName())
		.append("majorHazardLevel", getMajorHazardLevel())
		.append("state", getState())
		.append("handleBy", getHandleBy())
		.append("handleTime", getHandleTime())
		.append("createBy", getCreateBy())
		.append("createTime", getCreateTime())
		.append("updateBy", getUpdateBy())
		.append("updateTime", getUpdateTime())
		.append("deleteFlag", getDeleteFlag())
		.toString();
	}

	@Override
	public int hashCode() {
		// Built from the id only, so all unsaved instances share one hash, and an instance's hash
		// changes once the database assigns its id.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// The type check runs first, so null and other classes return false; a Hibernate proxy
		// subclass of this entity still passes instanceof.
		if (!(obj instanceof MhAlarmMessage)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		final MhAlarmMessage other = (MhAlarmMessage) obj;
		// Two alarms are equal when their ids match; EqualsBuilder treats two null ids as equal,
		// so distinct unsaved instances compare equal.
		return new EqualsBuilder()
		.append(getId(), other.getId())
		.isEquals();
	}

}
