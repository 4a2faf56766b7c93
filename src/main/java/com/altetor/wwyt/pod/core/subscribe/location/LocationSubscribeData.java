/*
 * Holds one location report for a user: building and floor, a millisecond timestamp, x and y
 * coordinates in millimetres, and integer codes for location type, status and device source. It is
 * a mutable Serializable bean with a public no-argument constructor and one getter and setter per
 * field, none of which validate. LocationSubscribeDataClass uses it as the type argument of
 * SubscribeData.
 */
package com.altetor.wwyt.pod.core.subscribe.location;

import java.io.Serializable;

public class LocationSubscribeData implements Serializable {

    /**
     * Java serialization compares this value on read, and a stream written with a different value
     * fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 建筑ID
     */
    private String buildId;

    /**
     * 楼层编号
     */
    private String floorNo;

    /**
     * 用户唯一标识符
     */
    private String userId;

    /**
     * 时间戳(毫秒)
     */
    private long timestampMillisecond;

    /**
     * 坐标x
     */
    private int xMillimeter;

    /**
     * 坐标y
     */
    private int yMillimeter;

    /**
     * 位置类型
     */
    private int locationType;

    /**
     * 定位状态
     */
    private int status;

    /**
     * 定位设备类型
     */
    private int src;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimestampMillisecond() {
        return timestampMillisecond;
    }

    public void setTimestampMillisecond(long timestampMillisecond) {
        this.timestampMillisecond = timestampMillisecond;
    }

    /**
     * The lower-case x after get keeps the JavaBeans property name as xMillimeter, matching the
     * field; the y accessors below follow the same pattern.
     */
    public int getxMillimeter() {
        return xMillimeter;
    }

    public void setxMillimeter(int xMillimeter) {
        this.xMillimeter = xMillimeter;
    }

    public int getyMillimeter() {
        return yMillimeter;
    }

    public void setyMillimeter(int yMillimeter) {
        this.yMillimeter = yMillimeter;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null userId prints
        // as userId='null'.
        final StringBuilder sb = new StringBuilder("LocationSubscribeData{");
        sb.append("buildId='").append(buildId).append('\'');
        sb.append(", floorNo='").append(floorNo).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", timestampMillisecond=").append(timestampMillisecond);
        sb.append(", xMillimeter=").append(xMillimeter);
        sb.append(", yMillimeter=").append(yMillimeter);
        sb.append(", locationType=").append(locationType);
        sb.append(", status=").append(status);
        sb.append(", src=").append(src);
        sb.append('}');
        return sb.toString();
    }
}
