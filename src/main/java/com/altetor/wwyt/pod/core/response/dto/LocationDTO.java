/*
 * Carries one map position for a user: building id, floor number, integer x and y coordinates and
 * a Long timestamp, all nullable and unvalidated. Setters store values as given, and getters
 * return them. equals and hashCode cover all six fields in declaration order with the same
 * null-safe scheme. So the same user at the same place but with different timestamps is not equal.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

/**
 * 地图坐标数据
 */
public class LocationDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;//人员id
	private String buildId;//建筑ID
	private String floorNo;//楼层编号
	/**
	 * The coordinates are boxed, so an unset coordinate reads as null, and unboxing it for
	 * arithmetic throws NullPointerException.
	 */
	private Integer x;//x点坐标
	private Integer y;//y点坐标
	/**
	 * Long.equals matches only another Long of the same value, and Long.hashCode folds the high
	 * and low 32 bits together.
	 */
	private Long timestampMillisend;//时间戳

	/**
	 * 获取：人员id
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * 获取：建筑ID
	 */
	public String getBuildId() {
		return this.buildId;
	}

	/**
	 * 获取：楼层编号
	 */
	public String getFloorNo() {
		return this.floorNo;
	}

	/**
	 * 获取：x点坐标
	 */
	public Integer getX() {
		return this.x;
	}

	/**
	 * 获取：y点坐标
	 */
	public Integer getY() {
		return this.y;
	}

	/**
	 * 获取：时间戳
	 */
	public Long getTimestampMillisend() {
		return this.timestampMillisend;
	}

	/**
	 * 设置：人员id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 设置：建筑ID
	 */
	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	/**
	 * 设置：楼层编号
	 */
	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}

	/**
	 * 设置：x点坐标
	 */
	public void setX(Integer x) {
		this.x = x;
	}

	/**
	 * 设置：y点坐标
	 */
	public void setY(Integer y) {
		this.y = y;
	}

	/**
	 * 设置：时间戳
	 */
	public void setTimestampMillisend(Long timestampMillisend) {
		this.timestampMillisend = timestampMillisend;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof LocationDTO)) return false;
		final LocationDTO other = (LocationDTO) o;
		// The canEqual handshake lets a subclass refuse equality while keeping equals symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		final Object this$buildId = this.getBuildId();
		final Object other$buildId = other.getBuildId();
		if (this$buildId == null ? other$buildId != null : !this$buildId.equals(other$buildId)) return false;
		final Object this$floorNo = this.getFloorNo();
		final Object other$floorNo = other.getFloorNo();
		if (this$floorNo == null ? other$floorNo != null : !this$floorNo.equals(other$floorNo)) return false;
		final Object this$x = this.getX();
		final Object other$x = other.getX();
		// Coordinates compare by numeric value through Integer.equals; a null x equals only
		// another null x.
		if (this$x == null ? other$x != null : !this$x.equals(other$x)) return false;
		final Object this$y = this.getY();
		final Object other$y = other.getY();
		if (this$y == null ? other$y != null : !this$y.equals(other$y)) return false;
		final Object this$timestampMillisend = this.getTimestampMillisend();
		final Object other$timestampMillisend = other.getTimestampMillisend();
		if (this$timestampMillisend == null ? other$timestampMillisend != null : !this$timestampMillisend.equals(other$timestampMillisend))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof LocationDTO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Example with every field null: the result goes 1, then 102, then 6061, and so on, each
		// step multiplying by 59 and adding 43.
		int result = 1;
		final Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		final Object $buildId = this.getBuildId();
		result = result * PRIME + ($buildId == null ? 43 : $buildId.hashCode());
		final Object $floorNo = this.getFloorNo();
		result = result * PRIME + ($floorNo == null ? 43 : $floorNo.hashCode());
		final Object $x = this.getX();
		result = result * PRIME + ($x == null ? 43 : $x.hashCode());
		final Object $y = this.getY();
		result = result * PRIME + ($y == null ? 43 : $y.hashCode());
		final Object $timestampMillisend = this.getTimestampMillisend();
		result = result * PRIME + ($timestampMillisend == null ? 43 : $timestampMillisend.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints all six fields in declaration order; null values appear as null.
		return "LocationDTO(userId=" + this.getUserId() + ", buildId=" + this.getBuildId() + ", floorNo=" + this.getFloorNo() + ", x=" + this.getX() + ", y=" + this.getY() + ", timestampMillisend=" + this.getTimestampMillisend() + ")";
	}
	
}
