/*
 * Maps one row of table WWYT_BP_STORAGE_TANK to a JPA entity of plain columns: text codes and
 * flags, float measurements and limits, dates, audit stamps and tenant data. Hibernate reads and
 * writes every column through the getter and setter pairs. Soft deletion and row filtering come
 * from the class-level Hibernate annotations, and the two entity listeners fill fields during
 * persist and update. The only association is a lazily loaded many-to-one link to MhMajorHazard.
 * Equality and hashing depend only on the generated id, so an instance's identity changes once it
 * is first saved.
 */
package com.altetor.wwyt.bp.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.altetor.wwyt.mh.entity.MhMajorHazard;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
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

// Deletes are soft: rows get DELETE_FLAG = '1' and are filtered out by the @Where clause.
@EntityListeners({ AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table(name = "WWYT_BP_STORAGE_TANK")
@SQLDelete(sql = "update WWYT_BP_STORAGE_TANK set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_BP_STORAGE_TANK set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpStorageTank implements Serializable {

	// Stays null until the row is inserted, because IDENTITY generation has the database assign
	// the key. The same object therefore hashes differently before and after its first save.
	private Long id;
	private String uniCode;
	private String name;
	private String belongGroupCode;
	private String code;
	private Float volume;
	private String type;
	private String arch;
	private String material;
	private String locationCategory;
	// This field and the others whose names start with is or has are strings limited to two
	// characters in their column mappings. Nothing in this class restricts which values they may
	// hold.
	private String isPressureContainer;
	private String pressureLevel;
	private String isDangerousTank;
	private String isSetAutomaticSpray;
	private String isFormDangerousTank;
	private String hasCofferdam;
	private Float cofferdamArea;
	private String inOutMethod;
	private String safeDevice;
	private String isProvideTorch;
	private String isProvideHeatPreservation;
	private String isProvideFireWaterMonitor;
	private Date commissioningDate;
	private Float designStorageVolume;
	private Float designPressure;
	private Float opPressureHighValue;
	private Float opPressureLowValue;
	private Float opTemperatureHighValue;
	private Float opTemperatureLowValue;
	private Float workTemperatureHighValue;
	private Float workTemperatureLowValue;
	private Float workPressureHighValue;
	private Float workPressureLowValue;
	private Float designLiquidLevel;
	private String liquidometerType;
	private Float liquidLevelAlarmHigh1;
	private Float liquidLevelAlarmHigh2;
	private Float liquidLevelAlarmLow1;
	private Float liquidLevelAlarmLow2;
	private String location;
	private String dangerousControlSystem;
	private String isFormMajorHazard;
	// The four audit fields below are written by AuditingEntityListener during persist and update,
	// not by callers.
	private Long createBy;
	private Date createTime;
	private Long updateBy;
	private Date updateTime;
	// Only rows whose column holds exactly '0' match the @Where clause. A row inserted with this
	// flag null, or with any other value, exists in the table but cannot be read back through this
	// entity.
	private String deleteFlag;
	private String orgCode;
	// Its value is stored as given, and no filtering by tenant happens in this class.
	private Long tenentId;
	// This is a bare foreign-key value, not a mapped association. Loading a tank never loads its
	// area, and changing this number only changes the STORAGE_TANK_AREA_ID column.
	private Long bpStorageTankArea;
	// Jackson drops the whole property, getter included, so serializing a tank never touches the
	// lazy hazard reference.
	@JsonIgnore
	private MhMajorHazard mhMajorHazard;

	// JPA needs this no-argument constructor to instantiate rows before it fills each property
	// through its setter.
	public BpStorageTank() {
	}

	// Under property access, the provider calls this setter with the generated key after the
	// insert.
	public void setId(Long id) {
		this.id = id;
	}

	// Because @Id sits on a getter, JPA uses property access for the whole class. Any new mapping
	// annotation must also go on a getter, since one placed on a field is not read.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)

	@Column(name = "Id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	// The length values only shape generated DDL or schema validation. The entity does not trim or
	// reject longer strings, so an oversized value reaches the database unchanged.
	@Column(name = "UNI_CODE", length = 20)
	public String getUniCode() {
		return this.uniCode;
	}

	public void setUniCode(String uniCode) {
		this.uniCode = uniCode;
	}

	@Column(name = "NAME", length = 30)
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "BELONG_GROUP_CODE", length = 20)
	public String getBelongGroupCode() {
		return this.belongGroupCode;
	}

	public void setBelongGroupCode(String belongGroupCode) {
		this.belongGroupCode = belongGroupCode;
	}

	@Column(name = "CODE", length = 10)
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	// The numeric columns use Float wrappers, so an unset measurement is stored as NULL rather
	// than zero.
	@Column(name = "VOLUME")
	public Float getVolume() {
		return this.volume;
	}

	public void setVolume(Float volume) {
		this.volume = volume;
	}

	@Column(name = "TYPE", length = 20)
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "ARCH", length = 30)
	public String getArch() {
		return this.arch;
	}

	public void setArch(String arch) {
		this.arch = arch;
	}

	@Column(name = "MATERIAL", length = 30)
	public String getMaterial() {
		return this.material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	@Column(name = "LOCATION_CATEGORY", length = 30)
	public String getLocationCategory() {
		return this.locationCategory;
	}

	public void setLocationCategory(String locationCategory) {
		this.locationCategory = locationCategory;
	}

	@Column(name = "IS_PRESSURE_CONTAINER", length = 2)
	public String getIsPressureContainer() {
		return this.isPressureContainer;
	}

	public void setIsPressureContainer(String isPressureContainer) {
		this.isPressureContainer = isPressureContainer;
	}

	@Column(name = "PRESSURE_LEVEL", length = 30)
	public String getPressureLevel() {
		return this.pressureLevel;
	}

	public void setPressureLevel(String pressureLevel) {
		this.pressureLevel = pressureLevel;
	}

	@Column(name = "IS_DANGEROUS_TANK", length = 2)
	public String getIsDangerousTank() {
		return this.isDangerousTank;
	}

	public void setIsDangerousTank(String isDangerousTank) {
		this.isDangerousTank = isDangerousTank;
	}

	@Column(name = "IS_SET_AUTOMATIC_SPRAY", length = 2)
	public String getIsSetAutomaticSpray() {
		return this.isSetAutomaticSpray;
	}

	public void setIsSetAutomaticSpray(String isSetAutomaticSpray) {
		this.isSetAutomaticSpray = isSetAutomaticSpray;
	}

	@Column(name = "IS_FORM_DANGEROUS_TANK", length = 2)
	public String getIsFormDangerousTank() {
		return this.isFormDangerousTank;
	}

	public void setIsFormDangerousTank(String isFormDangerousTank) {
		this.isFormDangerousTank = isFormDangerousTank;
	}

	@Column(name = "HAS_COFFERDAM", length = 2)
	public String getHasCofferdam() {
		return this.hasCofferdam;
	}

	public void setHasCofferdam(String hasCofferdam) {
		this.hasCofferdam = hasCofferdam;
	}

	// This area is stored independently of hasCofferdam. Nothing here clears it or requires it
	// according to that flag.
	@Column(name = "COFFERDAM_AREA")
	public Float getCofferdamArea() {
		return this.cofferdamArea;
	}

	public void setCofferdamArea(Float cofferdamArea) {
		this.cofferdamArea = cofferdamArea;
	}

	@Column(name = "IN_OUT_METHOD", length = 100)
	public String getInOutMethod() {
		return this.inOutMethod;
	}

	public void setInOutMethod(String inOutMethod) {
		this.inOutMethod = inOutMethod;
	}

	@Column(name = "SAFE_DEVICE", length = 50)
	public String getSafeDevice() {
		return this.safeDevice;
	}

	public void setSafeDevice(String safeDevice) {
		this.safeDevice = safeDevice;
	}

	@Column(name = "IS_PROVIDE_TORCH", length = 2)
	public String getIsProvideTorch() {
		return this.isProvideTorch;
	}

	public void setIsProvideTorch(String isProvideTorch) {
		this.isProvideTorch = isProvideTorch;
	}

	@Column(name = "IS_PROVIDE_HEAT_PRESERVATION", length = 2)
	public String getIsProvideHeatPreservation() {
		return this.isProvideHeatPreservation;
	}

	public void setIsProvideHeatPreservation(String isProvideHeatPreservation) {
		this.isProvideHeatPreservation = isProvideHeatPreservation;
	}

	@Column(name = "IS_PROVIDE_FIRE_WATER_MONITOR", length = 2)
	public String getIsProvideFireWaterMonitor() {
		return this.isProvideFireWaterMonitor;
	}

	public void setIsProvideFireWaterMonitor(String isProvideFireWaterMonitor) {
		this.isProvideFireWaterMonitor = isProvideFireWaterMonitor;
	}

	@Column(name = "COMMISSIONING_DATE")
	public Date getCommissioningDate() {
		return this.commissioningDate;
	}

	public void setCommissioningDate(Date commissioningDate) {
		this.commissioningDate = commissioningDate;
	}

	@Column(name = "DESIGN_STORAGE_VOLUME")
	public Float getDesignStorageVolume() {
		return this.designStorageVolume;
	}

	public void setDesignStorageVolume(Float designStorageVolume) {
		this.designStorageVolume = designStorageVolume;
	}

	@Column(name = "DESIGN_PRESSURE")
	public Float getDesignPressure() {
		return this.designPressure;
	}

	public void setDesignPressure(Float designPressure) {
		this.designPressure = designPressure;
	}

	// Each high and low bound is a separate nullable column. The entity never checks that a low
	// value stays at or below its matching high value.
	@Column(name = "OP_PRESSURE_HIGH_VALUE")
	public Float getOpPressureHighValue() {
		return this.opPressureHighValue;
	}

	public void setOpPressureHighValue(Float opPressureHighValue) {
		this.opPressureHighValue = opPressureHighValue;
	}

	@Column(name = "OP_PRESSURE_LOW_VALUE")
	public Float getOpPressureLowValue() {
		return this.opPressureLowValue;
	}

	public void setOpPressureLowValue(Float opPressureLowValue) {
		this.opPressureLowValue = opPressureLowValue;
	}

	@Column(name = "OP_TEMPERATURE_HIGH_VALUE")
	public Float getOpTemperatureHighValue() {
		return this.opTemperatureHighValue;
	}

	public void setOpTemperatureHighValue(Float opTemperatureHighValue) {
		this.opTemperatureHighValue = opTemperatureHighValue;
	}

	@Column(name = "OP_TEMPERATURE_LOW_VALUE")
	public Float getOpTemperatureLowValue() {
		return this.opTemperatureLowValue;
	}

	public void setOpTemperatureLowValue(Float opTemperatureLowValue) {
		this.opTemperatureLowValue = opTemperatureLowValue;
	}

	@Column(name = "WORK_TEMPERATURE_HIGH_VALUE")
	public Float getWorkTemperatureHighValue() {
		return this.workTemperatureHighValue;
	}

	public void setWorkTemperatureHighValue(Float workTemperatureHighValue) {
		this.workTemperatureHighValue = workTemperatureHighValue;
	}

	@Column(name = "WORK_TEMPERATURE_LOW_VALUE")
	public Float getWorkTemperatureLowValue() {
		return this.workTemperatureLowValue;
	}

	public void setWorkTemperatureLowValue(Float workTemperatureLowValue) {
		this.workTemperatureLowValue = workTemperatureLowValue;
	}

	@Column(name = "WORK_PRESSURE_HIGH_VALUE")
	public Float getWorkPressureHighValue() {
		return this.workPressureHighValue;
	}

	public void setWorkPressureHighValue(Float workPressureHighValue) {
		this.workPressureHighValue = workPressureHighValue;
	}

	@Column(name = "WORK_PRESSURE_LOW_VALUE")
	public Float getWorkPressureLowValue() {
		return this.workPressureLowValue;
	}

	public void setWorkPressureLowValue(Float workPressureLowValue) {
		this.workPressureLowValue = workPressureLowValue;
	}

	@Column(name = "DESIGN_LIQUID_LEVEL")
	public Float getDesignLiquidLevel() {
		return this.designLiquidLevel;
	}

	public void setDesignLiquidLevel(Float designLiquidLevel) {
		this.designLiquidLevel = designLiquidLevel;
	}

	@Column(name = "LIQUIDOMETER_TYPE", length = 50)
	public String getLiquidometerType() {
		return this.liquidometerType;
	}

	public void setLiquidometerType(String liquidometerType) {
		this.liquidometerType = liquidometerType;
	}

	// The two high and two low alarm levels are independent numbers. No ordering among them, or
	// relative to designLiquidLevel, is enforced here.
	@Column(name = "LIQUID_LEVEL_ALARM_HIGH1")
	public Float getLiquidLevelAlarmHigh1() {
		return this.liquidLevelAlarmHigh1;
	}

	public void setLiquidLevelAlarmHigh1(Float liquidLevelAlarmHigh1) {
		this.liquidLevelAlarmHigh1 = liquidLevelAlarmHigh1;
	}

	@Column(name = "LIQUID_LEVEL_ALARM_HIGH2")
	public Float getLiquidLevelAlarmHigh2() {
		return this.liquidLevelAlarmHigh2;
	}

	public void setLiquidLevelAlarmHigh2(Float liquidLevelAlarmHigh2) {
		this.liquidLevelAlarmHigh2 = liquidLevelAlarmHigh2;
	}

	@Column(name = "LIQUID_LEVEL_ALARM_LOW1")
	public Float getLiquidLevelAlarmLow1() {
		return this.liquidLevelAlarmLow1;
	}

	public void setLiquidLevelAlarmLow1(Float liquidLevelAlarmLow1) {
		this.liquidLevelAlarmLow1 = liquidLevelAlarmLow1;
	}

	@Column(name = "LIQUID_LEVEL_ALARM_LOW2")
	public Float getLiquidLevelAlarmLow2() {
		return this.liquidLevelAlarmLow2;
	}

	public void setLiquidLevelAlarmLow2(Float liquidLevelAlarmLow2) {
		this.liquidLevelAlarmLow2 = liquidLevelAlarmLow2;
	}

	@Column(name = "LOCATION", length = 200)
	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	@Column(name = "DANGEROUS_CONTROL_SYSTEM", length = 100)
	public String getDangerousControlSystem() {
		return this.dangerousControlSystem;
	}

	public void setDangerousControlSystem(String dangerousControlSystem) {
		this.dangerousControlSystem = dangerousControlSystem;
	}

	@Column(name = "IS_FORM_MAJOR_HAZARD", length = 2)
	public String getIsFormMajorHazard() {
		return this.isFormMajorHazard;
	}

	public void setIsFormMajorHazard(String isFormMajorHazard) {
		this.isFormMajorHazard = isFormMajorHazard;
	}

	// The value comes from the auditor source that AuditingEntityListener consults, and it is set
	// only when the entity is first persisted. That source must yield a Long to fit this property.
	@CreatedBy
	@Column(name = "CREATE_BY")
	public Long getCreateBy() {
		return this.createBy;
	}

	public void setCreateBy(Long createBy) {
		this.createBy = createBy;
	}

	// This is stamped once, on the first persist. Later saves leave it alone unless a caller
	// overwrites it through the setter.
	@CreatedDate
	@Column(name = "CREATE_TIME")
	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	// This is refreshed by the auditing listener on every save that updates the row, so manual
	// values set before a save are replaced.
	@LastModifiedBy
	@Column(name = "UPDATE_BY")
	public Long getUpdateBy() {
		return this.updateBy;
	}

	public void setUpdateBy(Long updateBy) {
		this.updateBy = updateBy;
	}

	// This is restamped on each audited save, alongside updateBy.
	@LastModifiedDate
	@Column(name = "UPDATE_TIME")
	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	// Setting this to '1' and saving performs an ordinary UPDATE. Afterwards the row drops out of
	// every query through this entity, just as if the @SQLDelete statement had run.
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

	// The property name differs from its column, so queries written in JPQL use bpStorageTankArea
	// while native SQL uses STORAGE_TANK_AREA_ID.
	@Column(name = "STORAGE_TANK_AREA_ID")
	public Long getBpStorageTankArea() {
		return bpStorageTankArea;
	}

	public void setBpStorageTankArea(Long bpStorageTankArea) {
		this.bpStorageTankArea = bpStorageTankArea;
	}

	// With LAZY fetching, Hibernate may hand back an uninitialized proxy that loads on first use,
	// which needs an open session at that moment. CascadeType.PERSIST persists a new, unsaved
	// hazard along with a new tank. Merge and remove do not cascade, so changes to an attached
	// hazard are not carried over from here.
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "MAJOR_HAZARD_ID")
	public MhMajorHazard getMhMajorHazard() {
		return mhMajorHazard;
	}

	// This only changes the MAJOR_HAZARD_ID written on the next flush. The hazard's own fields are
	// saved through it only when the tank itself is being persisted.
	public void setMhMajorHazard(MhMajorHazard mhMajorHazard) {
		this.mhMajorHazard = mhMajorHazard;
	}

	@Override
	public String toString() {
		// Every mapped column appears here except the area id and the hazard reference. Calling
		// toString therefore never triggers a lazy load. For example, a tank with id 7 prints one
		// line per field, starting with id=7.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id", getId())
				.append("uniCode", getUniCode()).append("name", getName())
				.append("belongGroupCode", getBelongGroupCode()).append("code", getCode())
				.append("volume", getVolume()).append("type", getType()).append("arch", getArch())
				.append("material", getMaterial()).append("locationCategory", getLocationCategory())
				.append("isPressureContainer", getIsPressureContainer())
				.append("pressureLevel", getPressureLevel()).append("isDangerousTank", getIsDangerousTank())
				.append("isSetAutomaticSpray", getIsSetAutomaticSpray())
				.append("isFormDangerousTank", getIsFormDangerousTank()).append("hasCofferdam", getHasCofferdam())
				.append("cofferdamArea", getCofferdamArea()).append("inOutMethod", getInOutMethod())
				.append("safeDevice", getSafeDevice()).append("isProvideTorch", getIsProvideTorch())
				.append("isProvideHeatPreservation", getIsProvideHeatPreservation())
				.append("isProvideFireWaterMonitor", getIsProvideFireWaterMonitor())
				.append("commissioningDate", getCommissioningDate())
				.append("designStorageVolume", getDesignStorageVolume())
				.append("designPressure", getDesignPressure()).append("opPressureHighValue", getOpPressureHighValue())
				.append("opPressureLowValue", getOpPressureLowValue())
				.append("opTemperatureHighValue", getOpTemperatureHighValue())
				.append("opTemperatureLowValue", getOpTemperatureLowValue())
				.append("workTemperatureHighValue", getWorkTemperatureHighValue())
				.append("workTemperatureLowValue", getWorkTemperatureLowValue())
				.append("workPressureHighValue", getWorkPressureHighValue())
				.append("workPressureLowValue", getWorkPressureLowValue())
				.append("designLiquidLevel", getDesignLiquidLevel())
				.append("liquidometerType", getLiquidometerType())
				.append("liquidLevelAlarmHigh1", getLiquidLevelAlarmHigh1())
				.append("liquidLevelAlarmHigh2", getLiquidLevelAlarmHigh2())
				.append("liquidLevelAlarmLow1", getLiquidLevelAlarmLow1())
				.append("liquidLevelAlarmLow2", getLiquidLevelAlarmLow2()).append("location", getLocation())
				.append("dangerousControlSystem", getDangerousControlSystem())
				.append("isFormMajorHazard", getIsFormMajorHazard()).append("createBy", getCreateBy())
				.append("createTime", getCreateTime()).append("updateBy", getUpdateBy())
				.append("updateTime", getUpdateTime()).append("deleteFlag", getDeleteFlag())
				.append("orgCode", getOrgCode()).append("tenentId", getTenentId()).toString();
	}

	@Override
	public int hashCode() {
		// The hash is built from getId alone. Two tanks with the same id hash alike, and all
		// unsaved tanks share the hash of a null id.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof test returns false for null and admits subclasses, which covers Hibernate
		// proxies of this entity.
		if (!(obj instanceof BpStorageTank))
			return false;
		if (this == obj)
			return true;
		BpStorageTank other = (BpStorageTank) obj;
		// The comparison goes through getId rather than the field, so a proxy, whose own fields
		// are unset, still compares by its key. Two unsaved tanks are equal here, because
		// EqualsBuilder treats the two null ids as equal.
		return new EqualsBuilder().append(this.getId(), other.getId()).isEquals();
	}

}
