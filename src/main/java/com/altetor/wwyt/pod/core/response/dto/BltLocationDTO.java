/*
 * Holds one location point as a serializable bean: building and floor ids, a mac string, a
 * millisecond timestamp, x and y in millimetres, a status code and point properties. Each getter
 * returns its field as stored and each setter overwrites it without checks, so any field may be
 * null. Lombok generates equals and hashCode over all instance fields, while toString is written
 * by hand.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * Equality and hash cover every instance field, so changing a field of an instance already used as
 * a HashMap key or HashSet element changes its hash, and that entry can no longer be found.
 */
@EqualsAndHashCode
public class BltLocationDTO implements Serializable {

    /**
     * Java serialization checks this value, so changing it makes earlier serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 定位类型：(0:表示平面，1:带高度)**/
    private Integer locationType;

    /** 楼盘id */
    private String buildId;

    /** 楼层id */
    private String floorNo;

    /** 蓝牙mac */
    private String mac;

    /** 坐标生成时间，毫秒级时间戳 */
    private Long timestampMillisecond;

    /** X坐标值，绝对坐标（综合坐标系），毫米为单位 */
    private Integer xMillimeter;

    /** Y坐标值，绝对坐标（综合坐标系），毫米为单位 */
    private Integer yMillimeter;

    /** 点状态标识码：0-正常;1-异常（疑似平滑点）;2-疑似丢失点；3-初始定位点；4-已纠偏 */
    private Integer status;

    private Double z;

    /** 点属性 */
    private Integer pointProperties;

    public Integer getLocationType() {
        return locationType;
    }

    public void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Long getTimestampMillisecond() {
        return timestampMillisecond;
    }

    public void setTimestampMillisecond(Long timestampMillisecond) {
        this.timestampMillisecond = timestampMillisecond;
    }

    /**
     * The lowercase x keeps the JavaBeans property name as xMillimeter, matching the field; a
     * getter named getXMillimeter would yield XMillimeter instead, and the y pair follows the same
     * rule.
     */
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getZ() {
        return z;
    }

    public void setZ(Double z) {
        this.z = z;
    }

    public Integer getPointProperties() {
        return pointProperties;
    }

    public void setPointProperties(Integer pointProperties) {
        this.pointProperties = pointProperties;
    }

    @Override
    public String toString() {
        return "BltLocationDTO{" +
                "locationType=" + locationType +
                ", buildId='" + buildId + '\'' +
                ", floorNo='" + floorNo + '\'' +
                ", mac='" + mac + '\'' +
                ", timestampMillisecond=" + timestampMillisecond +
                ", xMillimeter=" + xMillimeter +
                ", yMillimeter=" + yMillimeter +
                ", status=" + status +
                ", z=" + z +
                ", pointProperties=" + pointProperties +
                '}';
    }
}
