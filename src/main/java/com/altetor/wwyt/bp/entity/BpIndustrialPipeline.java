/*
 * JPA entity mapping one row of WWYT_BP_INDUSTRIAL_PIPELINE, a pipeline record with its medium,
 * pressure, temperature and hazardous-chemical details plus audit, organisation and tenant
 * columns. Hibernate turns a delete into an update that sets DELETE_FLAG to '1', and the @Where
 * clause hides any row whose flag is not '0' from entity queries. Because @Id sits on a getter,
 * Hibernate reads and writes every column through the getter/setter pairs rather than the fields.
 * Equality and hashing depend only on the id.
 */
package com.altetor.wwyt.bp.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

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
 * 工业管道
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_BP_INDUSTRIAL_PIPELINE")
@SQLDelete(sql = "update WWYT_BP_INDUSTRIAL_PIPELINE set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_BP_INDUSTRIAL_PIPELINE set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpIndustrialPipeline implements Serializable {
	/** 主键ID */
	private Long id;
    /** 管道唯一编码 */
	private String uniCode;
	/** 管道编号 */
	private String code;
	/** 名称 */
	private String name;
	/** 输送介质 */
	private String transportMedium;
	/** 介质状态 */
	private String mediumState;
	/** 输送能力 */
	private String transportAbility;
	/** 长度 */
	private Float length;
	/** 当前状态 */
	private Integer currentState;
	/** 材料 */
	private String material;
	/** 设置方式 */
	private String setupMethod;
	/** 是否压力管道 */
	private String isPressurePipeline;
	/** 压力等级 */
	private String pressureLevel;
	/** 是否危化品管道 */
	private String isHchPipeline;
    /** 使用危化品ID */
    private Long hchId;
	/** 使用危化品 */
	private String hchName;
	/** CAS号 */
	private String cas;
	/** 投用时间 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date commissioningDate;
	/**
	 * 操作压力范围上限值（MPa）
	 */
	private Float opPressureHighValue;
	/**
	 * 操作压力范围下限值（MPa）
	 */
	private Float opPressureLowValue;
	/**
	 * 操作温度范围上限值（℃）
	 */
	private Float opTemperatureHighValue;
	/**
	 * 操作温度范围下限值（℃）
	 */
	private Float opTemperatureLowValue;
	/**
	 * 正常工况实际的温度值（℃）
	 */
	private Float actualOpTemperature;
	/**
	 * 正常工况实际的压力值（MPa）
	 */
	private Float actualOpPressure;

    /**
     * 工作压力范围下限值(Mpa)
     */
    private Float workPressureLowValue;
    /**
     * 工作压力范围上限值(Mpa)
     */
    private Float workPressureHighValue;
    /**
     * 工作温度范围下限值(℃)
     */
    private Float workTemperatureLowValue;
    /**
     * 工作温度范围上限值(℃)
     */
    private Float workTemperatureHighValue;
    /**
     * 设计压力(Mpa)
     */
    private Float designPressure;

	/** 创建人 */
	private Long createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新人 */
	private Long updateBy;
	/** 更新时间 */
	private Date updateTime;

	/** 逻辑删除 1为删除0为没有删除 */
	private String deleteFlag;
	/** 组织机构编码 */
	private String orgCode;
	/**
	 * 租户ID
	 */
	private Long tenentId;

	// Hibernate calls this when loading a row, because the entity uses property access; for a new
	// pipeline the id stays null until the identity column assigns it on insert.
	public void setId(Long value) {
		this.id = value;
	}

	// Putting @Id on the getter makes property access the rule for the whole class, so any new
	// mapping annotation must go on a getter; one placed on a field would be ignored by JPA.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "Id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}
    // The length is used for generated DDL and is not checked in Java, so a longer value reaches
    // the database and fails or is cut there, depending on the column definition.
    @Column(name = "UNI_CODE", length = 20)
    public String getUniCode() {
        return this.uniCode;
    }

    public void setUniCode(String value) {
        this.uniCode = value;
    }
	@Column(name = "CODE", length = 10)
	public String getCode() {
		return this.code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	@Column(name = "NAME", length = 50)
	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}
    @Column(name = "TRANSPORT_MEDIUM", length = 50)
    public String getTransportMedium() {
        return this.transportMedium;
    }

    public void setTransportMedium(String value) {
        this.transportMedium = value;
    }
	@Column(name = "MEDIUM_STATE", length = 30)
	public String getMediumState() {
		return this.mediumState;
	}

	public void setMediumState(String value) {
		this.mediumState = value;
	}

	@Column(name = "TRANSPORT_ABILITY", length = 50)
	public String getTransportAbility() {
		return this.transportAbility;
	}

	public void setTransportAbility(String value) {
		this.transportAbility = value;
	}

	@Column(name = "LENGTH")
	public Float getLength() {
		return this.length;
	}

	public void setLength(Float value) {
		this.length = value;
	}

	// Stored as a bare integer; nothing in this class limits which values are allowed.
	@Column(name = "CURRENT_STATE")
	public Integer getCurrentState() {
		return this.currentState;
	}

	public void setCurrentState(Integer value) {
		this.currentState = value;
	}

	@Column(name = "MATERIAL", length = 50)
	public String getMaterial() {
		return this.material;
	}

	public void setMaterial(String value) {
		this.material = value;
	}

	@Column(name = "SETUP_METHOD", length = 30)
	public String getSetupMethod() {
		return this.setupMethod;
	}

	public void setSetupMethod(String value) {
		this.setupMethod = value;
	}

	// The yes/no flag is kept as a string of at most 2 characters, not a boolean, so callers
	// compare it as text.
	@Column(name = "IS_PRESSURE_PIPELINE", length = 2)
	public String getIsPressurePipeline() {
		return this.isPressurePipeline;
	}

	public void setIsPressurePipeline(String value) {
		this.isPressurePipeline = value;
	}

	@Column(name = "PRESSURE_LEVEL", length = 30)
	public String getPressureLevel() {
		return this.pressureLevel;
	}

	public void setPressureLevel(String value) {
		this.pressureLevel = value;
	}

	@Column(name = "IS_HCH_PIPELINE", length = 2)
	public String getIsHchPipeline() {
		return this.isHchPipeline;
	}

	public void setIsHchPipeline(String value) {
		this.isHchPipeline = value;
	}

	// The id and the name of the chemical are separate columns, and this entity does nothing to
	// keep them consistent when one of them changes.
	@Column(name = "HCH_ID")
    public Long getHchId() {
        return hchId;
    }

    public void setHchId(Long hchId) {
        this.hchId = hchId;
    }

    @Column(name = "HCH_NAME", length = 30)
	public String getHchName() {
		return this.hchName;
	}

	public void setHchName(String value) {
		this.hchName = value;
	}

	// A CAS number is stored as text of at most 10 characters.
	@Column(name = "CAS", length = 10)
	public String getCas() {
		return this.cas;
	}

	public void setCas(String value) {
		this.cas = value;
	}

	// The @JsonFormat on the field controls JSON only: the date is written and read as yyyy-MM-dd,
	// so any time of day is dropped in JSON, and the day follows the mapper's configured time
	// zone.
	@Column(name = "COMMISSIONING_DATE")
	public Date getCommissioningDate() {
		return this.commissioningDate;
	}

	public void setCommissioningDate(Date value) {
		this.commissioningDate = value;
	}

	// The upper and lower bounds are independent nullable columns; nothing here checks that the
	// low value is not above the high one.
	@Column(name = "OP_PRESSURE_HIGH_VALUE")
	public Float getOpPressureHighValue() {
		return opPressureHighValue;
	}

	public void setOpPressureHighValue(Float opPressureHighValue) {
		this.opPressureHighValue = opPressureHighValue;
	}

	@Column(name = "OP_PRESSURE_LOW_VALUE")
	public Float getOpPressureLowValue() {
		return opPressureLowValue;
	}

	public void setOpPressureLowValue(Float opPressureLowValue) {
		this.opPressureLowValue = opPressureLowValue;
	}

	@Column(name = "OP_TEMPERATURE_HIGH_VALUE")
	public Float getOpTemperatureHighValue() {
		return opTemperatureHighValue;
	}

	public void setOpTemperatureHighValue(Float opTemperatureHighValue) {
		this.opTemperatureHighValue = opTemperatureHighValue;
	}

	@Column(name = "OP_TEMPERATURE_LOW_VALUE")
	public Float getOpTemperatureLowValue() {
		return opTemperatureLowValue;
	}

	public void setOpTemperatureLowValue(Float opTemperatureLowValue) {
		this.opTemperatureLowValue = opTemperatureLowValue;
	}

	// Measured operating values sit apart from the range bounds and are never compared with them
	// in this class.
	@Column(name = "ACTUAL_OP_TEMPERATURE")
	public Float getActualOpTemperature() {
		return actualOpTemperature;
	}

	public void setActualOpTemperature(Float actualOpTemperature) {
		this.actualOpTemperature = actualOpTemperature;
	}

	@Column(name = "ACTUAL_OP_PRESSURE")
	public Float getActualOpPressure() {
		return actualOpPressure;
	}

	public void setActualOpPressure(Float actualOpPressure) {
		this.actualOpPressure = actualOpPressure;
	}

    // Working ranges are a second set of bounds beside the operating ranges, with the same lack of
    // ordering checks.
    @Column(name = "WORK_PRESSURE_LOW_VALUE")
    public Float getWorkPressureLowValue() {
        return workPressureLowValue;
    }

    public void setWorkPressureLowValue(Float workPressureLowValue) {
        this.workPressureLowValue = workPressureLowValue;
    }

    @Column(name = "WORK_PRESSURE_HIGH_VALUE")
    public Float getWorkPressureHighValue() {
        return workPressureHighValue;
    }

    public void setWorkPressureHighValue(Float workPressureHighValue) {
        this.workPressureHighValue = workPressureHighValue;
    }

    @Column(name = "WORK_TEMPERATURE_LOW_VALUE")
    public Float getWorkTemperatureLowValue() {
        return workTemperatureLowValue;
    }

    public void setWorkTemperatureLowValue(Float workTemperatureLowValue) {
        this.workTemperatureLowValue = workTemperatureLowValue;
    }

    @Column(name = "WORK_TEMPERATURE_HIGH_VALUE")
    public Float getWorkTemperatureHighValue() {
        return workTemperatureHighValue;
    }

    public void setWorkTemperatureHighValue(Float workTemperatureHighValue) {
        this.workTemperatureHighValue = workTemperatureHighValue;
    }

    @Column(name = "DESIGN_PRESSURE")
    public Float getDesignPressure() {
        return designPressure;
    }

    public void setDesignPressure(Float designPressure) {
        this.designPressure = designPressure;
    }

    // Marked for Spring Data auditing, whose listener is registered on the class; the setter stays
    // public so other code can also write the value.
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
	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date value) {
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
	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date value) {
		this.updateTime = value;
	}

	// Only '0' rows are visible through entity queries, so a row inserted with a null flag matches
	// neither '0' nor '1' and disappears from reads; nothing in this class sets the flag to '0'.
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
	
	// The column name is spelled TENENT_ID, and the property uses the same spelling, so the two
	// must change together.
	@Column(name ="TENENT_ID")
	public Long getTenentId() {
		return this.tenentId;
	}

	public void setTenentId(Long value) {
		this.tenentId = value;
	}

	@Override
	public String toString() {
		// Reads every property through its getter in declaration order and prints one per line; on
		// a lazily loaded instance this can trigger initialisation.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", getId())
                .append("uniCode", getUniCode())
				.append("code", getCode())
				.append("name", getName())
                .append("transportMedium", getTransportMedium())
				.append("mediumState", getMediumState())
				.append("transportAbility", getTransportAbility())
				.append("length", getLength())
				.append("currentState", getCurrentState())
				.append("material", getMaterial())
				.append("setupMethod", getSetupMethod())
				.append("isPressurePipeline", getIsPressurePipeline())
				.append("pressureLevel", getPressureLevel())
				.append("isHchPipeline", getIsHchPipeline())
                .append("hchId", getHchId())
				.append("hchName", getHchName()).append("cas", getCas())
				.append("commissioningDate", getCommissioningDate())
				.append("opPressureHighValue", getOpPressureHighValue())
				.append("opPressureLowValue", getOpPressureLowValue())
				.append("opTemperatureHighValue", getOpTemperatureHighValue())
				.append("opTemperatureLowValue", getOpTemperatureLowValue())
				.append("actualOpTemperature", getActualOpTemperature())
				.append("actualOpPressure", getActualOpPressure())
				.append("workPressureLowValue", getWorkPressureLowValue())
				.append("workPressureHighValue", getWorkPressureHighValue())
				.append("workTemperatureLowValue", getWorkTemperatureLowValue())
				.append("workTemperatureHighValue", getWorkTemperatureHighValue())
				.append("designPressure", getDesignPressure())
				.append("createBy", getCreateBy())
				.append("createTime", getCreateTime())
				.append("updateBy", getUpdateBy())
				.append("updateTime", getUpdateTime())
				.append("deleteFlag", getDeleteFlag())
				.append("orgCode", getOrgCode())
				.append("tenentId", getTenentId()).toString();
	}

	@Override
	public int hashCode() {
		// Hashes the id alone, so an unsaved entity with a null id hashes to 17 * 37 = 629, and
		// its hash changes once the id is assigned. Do not keep an unsaved pipeline in a
		// hash-based set or map across a save.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	// The instanceof test rejects null and other types, and it accepts subclasses such as
	// Hibernate proxies, whose ids are read through getId rather than the field.
	public boolean equals(Object obj) {
		if (!(obj instanceof BpIndustrialPipeline))
			return false;
		// This shortcut only saves the id comparison; the result would be the same without it.
		if (this == obj)
			return true;
		BpIndustrialPipeline other = (BpIndustrialPipeline) obj;
		// EqualsBuilder treats two null ids as equal, so any two unsaved pipelines compare equal
		// no matter what their other fields hold.
		return new EqualsBuilder().append(getId(), other.getId()).isEquals();
	}
}
