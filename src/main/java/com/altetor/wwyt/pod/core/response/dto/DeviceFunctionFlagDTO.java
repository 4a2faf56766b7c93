/*
 * Carries, for one device type, a name and twenty Integer flags that record which location
 * methods, alarms and other functions the type supports. Values move in and out only through the
 * getters and setters. Nothing here checks the flags: the field comments list 0 and 1, but null or
 * any other integer is stored and returned unchanged. equals, hashCode and toString each read
 * every field through its getter, in declaration order. As a result, two instances with the same
 * name and flag values compare equal and hash alike, while a null flag and a flag of 0 count as
 * different values.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

/**
 * 设备功能标志
 */
public class DeviceFunctionFlagDTO implements Serializable {

	/**
	 * Declared explicitly so the serialization identity does not depend on the computed default,
	 * which changes whenever fields or methods change; a stream written with a different value
	 * fails to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The only field that is not a flag. It is the first value compared in equals and the first
	 * mixed into hashCode, and it may be null like every other field.
	 */
	private String deviceTypeName;          // 设备类型名称
	/**
	 * The twenty flags use boxed Integer, so an unset flag reads as null rather than 0. A caller
	 * that tests a flag with == 1 or unboxes it will get a NullPointerException on null.
	 */
	private Integer blgLocationFlag;      // bgl 定位标志 0-不支持，1-支持
	private Integer bleLocationFlag;      // ble 定位标志 0-不支持，1-支持
	private Integer steckLocationFlag;    // 插入式解卡 定位标志 0-不支持，1-支持
	private Integer uwbLocationFlag;      // uwb 定位标志 0-不支持，1-支持
	private Integer oneKeyAlarmFlag;      // 一键报警功能标志 0-不支持，1-支持
	private Integer staticAlarmFlag;      // 静止告警功能标志 0-不支持，1-支持
	private Integer tamperAlarmFlag;      // 防拆卸开关告警 0-不支持，1-支持
	private Integer downAlarmFlag;        // 跌落告警标志 0-不支持，1-支持
	private Integer heartFreFlag;         // 心跳周期调整标志 0-不支持，1-支持
	private Integer downCmdFlag;          // 下发升级命令标志 0-不支持，1-支持
	private Integer energyFlag;           // 电量标识 0-不支持，1-支持
	private Integer smokeAlarmFlag;       // 烟感告警标识 0-不支持，1-支持
	private Integer tempAlarmFlag;        // 温度告警标识 0-不支持，1-支持
	private Integer stringAlarmFlag;      // 弦式告警标识 0-不支持，1-支持
	private Integer rfidFlag;             // RFID标识标识 0-不支持，1-支持
	private Integer speedFlag;            // 速率标识 0-不支持，1-支持
	private Integer displayFlag;          // 展示标识标识 0-不支持，1-支持
	private Integer workOrderFlag;        // 工单标识标识 0-不支持，1-支持
	private Integer motorFlag;            // 发动机标识标识 0-不支持，1-支持
	/**
	 * Last field. equals, hashCode and toString each end with it, so a field added after it must
	 * also be appended to all three, or those methods will silently ignore it.
	 */
	private Integer lowFre125RecFlag;     // 是否支持低频代理标识   0-不支持，1-支持
	
	/**
	 * 获取：设备类型名称
	 */
	public String getDeviceTypeName() {
		// Getters return the stored reference as is. equals, hashCode and toString call these
		// getters rather than reading the fields, so a subclass that overrides a getter changes
		// how those methods see the value.
		return deviceTypeName;
	}

	/**
	 * 获取：bgl 定位标志 0-不支持，1-支持
	 */
	public Integer getBlgLocationFlag() {
		return blgLocationFlag;
	}

	/**
	 * 获取：ble 定位标志 0-不支持，1-支持
	 */
	public Integer getBleLocationFlag() {
		return bleLocationFlag;
	}

	/**
	 * 获取：插入式解卡 定位标志 0-不支持，1-支持
	 */
	public Integer getSteckLocationFlag() {
		return steckLocationFlag;
	}

	/**
	 * 获取：uwb 定位标志 0-不支持，1-支持
	 */
	public Integer getUwbLocationFlag() {
		return uwbLocationFlag;
	}

	/**
	 * 获取：一键报警功能标志 0-不支持，1-支持
	 */
	public Integer getOneKeyAlarmFlag() {
		return oneKeyAlarmFlag;
	}

	/**
	 * 获取：静止告警功能标志 0-不支持，1-支持
	 */
	public Integer getStaticAlarmFlag() {
		return staticAlarmFlag;
	}

	/**
	 * 获取：防拆卸开关告警 0-不支持，1-支持
	 */
	public Integer getTamperAlarmFlag() {
		return tamperAlarmFlag;
	}

	/**
	 * 获取：跌落告警标志 0-不支持，1-支持
	 */
	public Integer getDownAlarmFlag() {
		return downAlarmFlag;
	}

	/**
	 * 获取：心跳周期调整标志 0-不支持，1-支持
	 */
	public Integer getHeartFreFlag() {
		return heartFreFlag;
	}

	/**
	 * 获取：下发升级命令标志 0-不支持，1-支持
	 */
	public Integer getDownCmdFlag() {
		return downCmdFlag;
	}

	/**
	 * 获取：电量标识 0-不支持，1-支持
	 */
	public Integer getEnergyFlag() {
		return energyFlag;
	}

	/**
	 * 获取：烟感告警标识 0-不支持，1-支持
	 */
	public Integer getSmokeAlarmFlag() {
		return smokeAlarmFlag;
	}

	/**
	 * 获取：温度告警标识 0-不支持，1-支持
	 */
	public Integer getTempAlarmFlag() {
		return tempAlarmFlag;
	}

	/**
	 * 获取：弦式告警标识 0-不支持，1-支持
	 */
	public Integer getStringAlarmFlag() {
		return stringAlarmFlag;
	}

	/**
	 * 获取：RFID标识标识 0-不支持，1-支持
	 */
	public Integer getRfidFlag() {
		return rfidFlag;
	}

	/**
	 * 获取：速率标识 0-不支持，1-支持
	 */
	public Integer getSpeedFlag() {
		return speedFlag;
	}

	/**
	 * 获取：展示标识标识 0-不支持，1-支持
	 */
	public Integer getDisplayFlag() {
		return displayFlag;
	}

	/**
	 * 获取：工单标识标识 0-不支持，1-支持
	 */
	public Integer getWorkOrderFlag() {
		return workOrderFlag;
	}

	/**
	 * 获取：发动机标识标识 0-不支持，1-支持
	 */
	public Integer getMotorFlag() {
		return motorFlag;
	}

	/**
	 * 获取：是否支持低频代理标识   0-不支持，1-支持
	 */
	public Integer getLowFre125RecFlag() {
		return lowFre125RecFlag;
	}

	/**
	 * 设置：设备类型名称
	 */
	public void setDeviceTypeName(String deviceTypeName) {
		// Setters store the argument without any check, so null, 0, 1 or any other value passes
		// through. They return void, so calls cannot be chained.
		this.deviceTypeName = deviceTypeName;
	}

	/**
	 * 设置：bgl 定位标志 0-不支持，1-支持
	 */
	public void setBlgLocationFlag(Integer blgLocationFlag) {
		this.blgLocationFlag = blgLocationFlag;
	}

	/**
	 * 设置：ble 定位标志 0-不支持，1-支持
	 */
	public void setBleLocationFlag(Integer bleLocationFlag) {
		this.bleLocationFlag = bleLocationFlag;
	}

	/**
	 * 设置：插入式解卡 定位标志 0-不支持，1-支持
	 */
	public void setSteckLocationFlag(Integer steckLocationFlag) {
		this.steckLocationFlag = steckLocationFlag;
	}

	/**
	 * 设置：uwb 定位标志 0-不支持，1-支持
	 */
	public void setUwbLocationFlag(Integer uwbLocationFlag) {
		this.uwbLocationFlag = uwbLocationFlag;
	}

	/**
	 * 设置：一键报警功能标志 0-不支持，1-支持
	 */
	public void setOneKeyAlarmFlag(Integer oneKeyAlarmFlag) {
		this.oneKeyAlarmFlag = oneKeyAlarmFlag;
	}

	/**
	 * 设置：静止告警功能标志 0-不支持，1-支持
	 */
	public void setStaticAlarmFlag(Integer staticAlarmFlag) {
		this.staticAlarmFlag = staticAlarmFlag;
	}

	/**
	 * 设置：防拆卸开关告警 0-不支持，1-支持
	 */
	public void setTamperAlarmFlag(Integer tamperAlarmFlag) {
		this.tamperAlarmFlag = tamperAlarmFlag;
	}

	/**
	 * 设置：跌落告警标志 0-不支持，1-支持
	 */
	public void setDownAlarmFlag(Integer downAlarmFlag) {
		this.downAlarmFlag = downAlarmFlag;
	}

	/**
	 * 设置：心跳周期调整标志 0-不支持，1-支持
	 */
	public void setHeartFreFlag(Integer heartFreFlag) {
		this.heartFreFlag = heartFreFlag;
	}

	/**
	 * 设置：下发升级命令标志 0-不支持，1-支持
	 */
	public void setDownCmdFlag(Integer downCmdFlag) {
		this.downCmdFlag = downCmdFlag;
	}

	/**
	 * 设置：电量标识 0-不支持，1-支持
	 */
	public void setEnergyFlag(Integer energyFlag) {
		this.energyFlag = energyFlag;
	}

	/**
	 * 设置：烟感告警标识 0-不支持，1-支持
	 */
	public void setSmokeAlarmFlag(Integer smokeAlarmFlag) {
		this.smokeAlarmFlag = smokeAlarmFlag;
	}

	/**
	 * 设置：温度告警标识 0-不支持，1-支持
	 */
	public void setTempAlarmFlag(Integer tempAlarmFlag) {
		this.tempAlarmFlag = tempAlarmFlag;
	}

	/**
	 * 设置：弦式告警标识 0-不支持，1-支持
	 */
	public void setStringAlarmFlag(Integer stringAlarmFlag) {
		this.stringAlarmFlag = stringAlarmFlag;
	}

	/**
	 * 设置：RFID标识标识 0-不支持，1-支持
	 */
	public void setRfidFlag(Integer rfidFlag) {
		this.rfidFlag = rfidFlag;
	}

	/**
	 * 设置：速率标识 0-不支持，1-支持
	 */
	public void setSpeedFlag(Integer speedFlag) {
		this.speedFlag = speedFlag;
	}

	/**
	 * 设置：展示标识标识 0-不支持，1-支持
	 */
	public void setDisplayFlag(Integer displayFlag) {
		this.displayFlag = displayFlag;
	}

	/**
	 * 设置：工单标识标识 0-不支持，1-支持
	 */
	public void setWorkOrderFlag(Integer workOrderFlag) {
		this.workOrderFlag = workOrderFlag;
	}

	/**
	 * 设置：发动机标识标识 0-不支持，1-支持
	 */
	public void setMotorFlag(Integer motorFlag) {
		this.motorFlag = motorFlag;
	}

	/**
	 * 设置：是否支持低频代理标识   0-不支持，1-支持
	 */
	public void setLowFre125RecFlag(Integer lowFre125RecFlag) {
		// Like every setter here it touches only its own field, so an instance can be partly
		// filled and keep null in the flags never set.
		this.lowFre125RecFlag = lowFre125RecFlag;
	}

	/**
	 * Equality over all twenty-one fields. After the identity and type checks, each pair of values
	 * is compared in turn, and the first mismatch returns false.
	 */
	@Override
	public boolean equals(final Object o) {
		// The same reference returns true at once, without reading any field.
		if (o == this) return true;
		// instanceof also rejects null, so equals(null) returns false here without a separate null
		// check.
		if (!(o instanceof DeviceFunctionFlagDTO)) return false;
		final DeviceFunctionFlagDTO other = (DeviceFunctionFlagDTO) o;
		// Asks the other object whether it accepts this one. A subclass whose canEqual demands its
		// own type makes this return false, so base.equals(sub) and sub.equals(base) give the same
		// answer.
		if (!other.canEqual(this)) return false;
		final Object this$deviceTypeName = this.getDeviceTypeName();
		final Object other$deviceTypeName = other.getDeviceTypeName();
		// Null-safe pattern repeated for each field: both null counts as equal, exactly one null
		// as unequal, and otherwise the value's own equals decides. String equals compares content
		// case-sensitively, so "A" and "a" differ.
		if (this$deviceTypeName == null ? other$deviceTypeName != null
				: !this$deviceTypeName.equals(other$deviceTypeName))
			return false;
		final Object this$blgLocationFlag = this.getBlgLocationFlag();
		final Object other$blgLocationFlag = other.getBlgLocationFlag();
		// Integer.equals compares numeric value, so two separately boxed 1 values are equal even
		// when they are different objects. A null flag never equals a flag of 0.
		if (this$blgLocationFlag == null ? other$blgLocationFlag != null
				: !this$blgLocationFlag.equals(other$blgLocationFlag))
			return false;
		final Object this$bleLocationFlag = this.getBleLocationFlag();
		final Object other$bleLocationFlag = other.getBleLocationFlag();
		if (this$bleLocationFlag == null ? other$bleLocationFlag != null
				: !this$bleLocationFlag.equals(other$bleLocationFlag))
			return false;
		final Object this$steckLocationFlag = this.getSteckLocationFlag();
		final Object other$steckLocationFlag = other.getSteckLocationFlag();
		if (this$steckLocationFlag == null ? other$steckLocationFlag != null
				: !this$steckLocationFlag.equals(other$steckLocationFlag))
			return false;
		final Object this$uwbLocationFlag = this.getUwbLocationFlag();
		final Object other$uwbLocationFlag = other.getUwbLocationFlag();
		if (this$uwbLocationFlag == null ? other$uwbLocationFlag != null
				: !this$uwbLocationFlag.equals(other$uwbLocationFlag))
			return false;
		final Object this$oneKeyAlarmFlag = this.getOneKeyAlarmFlag();
		final Object other$oneKeyAlarmFlag = other.getOneKeyAlarmFlag();
		if (this$oneKeyAlarmFlag == null ? other$oneKeyAlarmFlag != null
				: !this$oneKeyAlarmFlag.equals(other$oneKeyAlarmFlag))
			return false;
		final Object this$staticAlarmFlag = this.getStaticAlarmFlag();
		final Object other$staticAlarmFlag = other.getStaticAlarmFlag();
		if (this$staticAlarmFlag == null ? other$staticAlarmFlag != null
				: !this$staticAlarmFlag.equals(other$staticAlarmFlag))
			return false;
		final Object this$tamperAlarmFlag = this.getTamperAlarmFlag();
		final Object other$tamperAlarmFlag = other.getTamperAlarmFlag();
		if (this$tamperAlarmFlag == null ? other$tamperAlarmFlag != null
				: !this$tamperAlarmFlag.equals(other$tamperAlarmFlag))
			return false;
		final Object this$downAlarmFlag = this.getDownAlarmFlag();
		final Object other$downAlarmFlag = other.getDownAlarmFlag();
		if (this$downAlarmFlag == null ? other$downAlarmFlag != null
				: !this$downAlarmFlag.equals(other$downAlarmFlag))
			return false;
		final Object this$heartFreFlag = this.getHeartFreFlag();
		final Object other$heartFreFlag = other.getHeartFreFlag();
		if (this$heartFreFlag == null ? other$heartFreFlag != null
				: !this$heartFreFlag.equals(other$heartFreFlag))
			return false;
		final Object this$downCmdFlag = this.getDownCmdFlag();
		final Object other$downCmdFlag = other.getDownCmdFlag();
		if (this$downCmdFlag == null ? other$downCmdFlag != null
				: !this$downCmdFlag.equals(other$downCmdFlag))
			return false;
		final Object this$energyFlag = this.getEnergyFlag();
		final Object other$energyFlag = other.getEnergyFlag();
		if (this$energyFlag == null ? other$energyFlag != null
				: !this$energyFlag.equals(other$energyFlag))
			return false;
		final Object this$smokeAlarmFlag = this.getSmokeAlarmFlag();
		final Object other$smokeAlarmFlag = other.getSmokeAlarmFlag();
		if (this$smokeAlarmFlag == null ? other$smokeAlarmFlag != null
				: !this$smokeAlarmFlag.equals(other$smokeAlarmFlag))
			return false;
		final Object this$tempAlarmFlag = this.getTempAlarmFlag();
		final Object other$tempAlarmFlag = other.getTempAlarmFlag();
		if (this$tempAlarmFlag == null ? other$tempAlarmFlag != null
				: !this$tempAlarmFlag.equals(other$tempAlarmFlag))
			return false;
		final Object this$stringAlarmFlag = this.getStringAlarmFlag();
		final Object other$stringAlarmFlag = other.getStringAlarmFlag();
		if (this$stringAlarmFlag == null ? other$stringAlarmFlag != null
				: !this$stringAlarmFlag.equals(other$stringAlarmFlag))
			return false;
		final Object this$rfidFlag = this.getRfidFlag();
		final Object other$rfidFlag = other.getRfidFlag();
		// The same null-safe check written on one line; it behaves exactly like the multi-line
		// checks around it.
		if (this$rfidFlag == null ? other$rfidFlag != null : !this$rfidFlag.equals(other$rfidFlag)) return false;
		final Object this$speedFlag = this.getSpeedFlag();
		final Object other$speedFlag = other.getSpeedFlag();
		if (this$speedFlag == null ? other$speedFlag != null
				: !this$speedFlag.equals(other$speedFlag))
			return false;
		final Object this$displayFlag = this.getDisplayFlag();
		final Object other$displayFlag = other.getDisplayFlag();
		if (this$displayFlag == null ? other$displayFlag != null
				: !this$displayFlag.equals(other$displayFlag))
			return false;
		final Object this$workOrderFlag = this.getWorkOrderFlag();
		final Object other$workOrderFlag = other.getWorkOrderFlag();
		if (this$workOrderFlag == null ? other$workOrderFlag != null
				: !this$workOrderFlag.equals(other$workOrderFlag))
			return false;
		final Object this$motorFlag = this.getMotorFlag();
		final Object other$motorFlag = other.getMotorFlag();
		if (this$motorFlag == null ? other$motorFlag != null
				: !this$motorFlag.equals(other$motorFlag))
			return false;
		final Object this$lowFre125RecFlag = this.getLowFre125RecFlag();
		final Object other$lowFre125RecFlag = other.getLowFre125RecFlag();
		if (this$lowFre125RecFlag == null ? other$lowFre125RecFlag != null
				: !this$lowFre125RecFlag.equals(other$lowFre125RecFlag))
			return false;
		// Reached only when all twenty-one pairs matched.
		return true;
	}

	/**
	 * Protected so subclasses can narrow it. equals calls it on the other object rather than on
	 * this one, which is what keeps the comparison symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof DeviceFunctionFlagDTO;
	}

	/**
	 * Consistent with equals because it folds in exactly the same fields in the same way, so equal
	 * objects always produce the same number. Integer.hashCode is the int value itself, so a flag
	 * contributes 0 for 0, 1 for 1 and 43 for null.
	 */
	@Override
	public int hashCode() {
		// Each step computes result = result * 59 + fieldHash, with int overflow wrapping
		// silently, so the order of the fields affects the outcome.
		final int PRIME = 59;
		int result = 1;
		final Object $deviceTypeName = this.getDeviceTypeName();
		// Example with deviceTypeName null and blgLocationFlag 1: after this line result = 1 * 59
		// + 43 = 102, and after the next one result = 102 * 59 + 1 = 6019.
		result = result * PRIME + ($deviceTypeName == null ? 43 : $deviceTypeName.hashCode());
		final Object $blgLocationFlag = this.getBlgLocationFlag();
		// A blgLocationFlag of 0 instead of 1 gives 6018, and null gives 6061, so the three states
		// of a flag hash differently.
		result = result * PRIME + ($blgLocationFlag == null ? 43 : $blgLocationFlag.hashCode());
		final Object $bleLocationFlag = this.getBleLocationFlag();
		result = result * PRIME + ($bleLocationFlag == null ? 43 : $bleLocationFlag.hashCode());
		final Object $steckLocationFlag = this.getSteckLocationFlag();
		result = result * PRIME + ($steckLocationFlag == null ? 43 : $steckLocationFlag.hashCode());
		final Object $uwbLocationFlag = this.getUwbLocationFlag();
		result = result * PRIME + ($uwbLocationFlag == null ? 43 : $uwbLocationFlag.hashCode());
		final Object $oneKeyAlarmFlag = this.getOneKeyAlarmFlag();
		result = result * PRIME + ($oneKeyAlarmFlag == null ? 43 : $oneKeyAlarmFlag.hashCode());
		final Object $staticAlarmFlag = this.getStaticAlarmFlag();
		result = result * PRIME + ($staticAlarmFlag == null ? 43 : $staticAlarmFlag.hashCode());
		final Object $tamperAlarmFlag = this.getTamperAlarmFlag();
		result = result * PRIME + ($tamperAlarmFlag == null ? 43 : $tamperAlarmFlag.hashCode());
		final Object $downAlarmFlag = this.getDownAlarmFlag();
		result = result * PRIME + ($downAlarmFlag == null ? 43 : $downAlarmFlag.hashCode());
		final Object $heartFreFlag = this.getHeartFreFlag();
		result = result * PRIME + ($heartFreFlag == null ? 43 : $heartFreFlag.hashCode());
		final Object $downCmdFlag = this.getDownCmdFlag();
		result = result * PRIME + ($downCmdFlag == null ? 43 : $downCmdFlag.hashCode());
		final Object $energyFlag = this.getEnergyFlag();
		result = result * PRIME + ($energyFlag == null ? 43 : $energyFlag.hashCode());
		final Object $smokeAlarmFlag = this.getSmokeAlarmFlag();
		result = result * PRIME + ($smokeAlarmFlag == null ? 43 : $smokeAlarmFlag.hashCode());
		final Object $tempAlarmFlag = this.getTempAlarmFlag();
		result = result * PRIME + ($tempAlarmFlag == null ? 43 : $tempAlarmFlag.hashCode());
		final Object $stringAlarmFlag = this.getStringAlarmFlag();
		result = result * PRIME + ($stringAlarmFlag == null ? 43 : $stringAlarmFlag.hashCode());
		final Object $rfidFlag = this.getRfidFlag();
		result = result * PRIME + ($rfidFlag == null ? 43 : $rfidFlag.hashCode());
		final Object $speedFlag = this.getSpeedFlag();
		result = result * PRIME + ($speedFlag == null ? 43 : $speedFlag.hashCode());
		final Object $displayFlag = this.getDisplayFlag();
		result = result * PRIME + ($displayFlag == null ? 43 : $displayFlag.hashCode());
		final Object $workOrderFlag = this.getWorkOrderFlag();
		result = result * PRIME + ($workOrderFlag == null ? 43 : $workOrderFlag.hashCode());
		final Object $motorFlag = this.getMotorFlag();
		result = result * PRIME + ($motorFlag == null ? 43 : $motorFlag.hashCode());
		final Object $lowFre125RecFlag = this.getLowFre125RecFlag();
		result = result * PRIME + ($lowFre125RecFlag == null ? 43 : $lowFre125RecFlag.hashCode());
		// After twenty-one multiply-and-add steps the value usually has wrapped and may be
		// negative. Hash-based collections only need equal objects to share it.
		return result;
	}

	@Override
	public String toString() {
		// Renders every field as name=value in declaration order. Null fields print as the word
		// null, so the output does not tell a null name apart from the string "null".
		return "DeviceFunctionFlagDTO(deviceTypeName=" + this.getDeviceTypeName() + ", blgLocationFlag="
				+ this.getBlgLocationFlag() + ", bleLocationFlag=" + this.getBleLocationFlag() + ", steckLocationFlag="
				+ this.getSteckLocationFlag() + ", uwbLocationFlag=" + this.getUwbLocationFlag() + ", oneKeyAlarmFlag="
				+ this.getOneKeyAlarmFlag() + ", staticAlarmFlag=" + this.getStaticAlarmFlag() + ", tamperAlarmFlag="
				+ this.getTamperAlarmFlag() + ", downAlarmFlag=" + this.getDownAlarmFlag() + ", heartFreFlag="
				+ this.getHeartFreFlag() + ", downCmdFlag=" + this.getDownCmdFlag() + ", energyFlag="
				+ this.getEnergyFlag() + ", smokeAlarmFlag=" + this.getSmokeAlarmFlag() + ", tempAlarmFlag="
				+ this.getTempAlarmFlag() + ", stringAlarmFlag=" + this.getStringAlarmFlag() + ", rfidFlag="
				+ this.getRfidFlag() + ", speedFlag=" + this.getSpeedFlag() + ", displayFlag=" + this.getDisplayFlag()
				+ ", workOrderFlag=" + this.getWorkOrderFlag() + ", motorFlag=" + this.getMotorFlag()
				+ ", lowFre125RecFlag=" + this.getLowFre125RecFlag() + ")";
	}
}
