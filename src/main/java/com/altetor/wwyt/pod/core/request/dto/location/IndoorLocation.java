/*
 * Serializable holder for one indoor position fix, with building, floor, millimetre X/Y
 * coordinates, timestamp, user and nearest tag, plus optional accuracy, compass and error code. It
 * keeps no logic beyond plain getters and setters. UploadIndoorLocationRequest reads these getters
 * to validate each point and to write the request JSON.
 */
package com.altetor.wwyt.pod.core.request.dto.location;

import java.io.Serializable;

/**
 * 室内定位坐标点
 */
public class IndoorLocation implements Serializable {
	/**
	 * Fixed serialization version, so serialized forms stay compatible while the field set
	 * matches.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 定位误差
	 */
	private Double accuracy;

	/**
	 * 楼宇ID
	 */
	private String buildId;
	/**
	 * 手机指南针角度
	 */
	private Integer compass;
	/**
	 * 定位错误码
	 */
	private Integer errorCode;
	/**
	 * 楼层ID
	 */
	private Integer floorId;
	/**
	 * 用户定位信息(安卓SDK端拿到的原始json经urlEncode后的结果)
	 */
	private String info;
	/**
	 * 定位时间戳(毫秒)
	 */
	private Long timestampMillisecond;
	/**
	 * 用户ID
	 */

	private String userId;
	/**
	 * 定位点X坐标(毫米)
	 */
	private Integer xMillimeter;
	/**
	 * 定位点Y坐标(毫米)
	 */
	private Integer yMillimeter;
	/**
	 * 最近基站ID
	 */
	private String nearestTagId;

	/**
	 * Leaves every field null; fill it through the setters before the point is validated or sent.
	 */
	public IndoorLocation() {
	}

	/**
	 * Sets the fields the upload check requires, plus errorCode and info; accuracy, compass and
	 * nearestTagId stay null until their setters are called.
	 */
	public IndoorLocation(String buildId, Integer errorCode, Integer floorId,
	                      String info, Long timestampMillisecond, String userId,
	                      Integer xMillimeter, Integer yMillimeter) {
		this.buildId = buildId;
		this.errorCode = errorCode;
		this.floorId = floorId;
		this.info = info;
		this.timestampMillisecond = timestampMillisecond;
		this.userId = userId;
		this.xMillimeter = xMillimeter;
		this.yMillimeter = yMillimeter;
	}

	public Double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Double accuracy) {
		this.accuracy = accuracy;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public Integer getCompass() {
		return compass;
	}

	public void setCompass(Integer compass) {
		this.compass = compass;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public Integer getFloorId() {
		return floorId;
	}

	public void setFloorId(Integer floorId) {
		this.floorId = floorId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Unboxes the Long field into a primitive long, so calling this while timestampMillisecond is
	 * still null (for example after the no-arg constructor) throws NullPointerException.
	 */
	public long getTimestampMillisecond() {
		return timestampMillisecond;
	}

	/**
	 * Takes a primitive, so this setter can never store null; only the eight-argument constructor
	 * can pass a null timestamp.
	 */
	public void setTimestampMillisecond(long timestampMillisecond) {
		this.timestampMillisecond = timestampMillisecond;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getxMillimeter() {
		return xMillimeter;
	}

	public void setxMillimeter(Integer xMillimeter) {
		this.xMillimeter = xMillimeter;
	}

	public Integer getyMillimeter() {
		return yMillimeter;
	}

	public void setyMillimeter(Integer yMillimeter) {
		this.yMillimeter = yMillimeter;
	}

	public String getNearestTagId() {
		return nearestTagId;
	}

	public void setNearestTagId(String nearestTagId) {
		this.nearestTagId = nearestTagId;
	}

	@Override
	public String toString() {
		// String concatenation prints any unset field as the text null.
		return "IndoorLocation [accuracy=" + accuracy + ", buildId=" + buildId
				+ ", compass=" + compass + ", errorCode=" + errorCode
				+ ", floorId=" + floorId + ", info=" + info
				+ ", timestampMillisecond=" + timestampMillisecond + ", userId="
				+ userId + ", xMillimeter=" + xMillimeter + ", yMillimeter="
				+ yMillimeter + ", nearestTagId=" + nearestTagId + "]";
	}

}
