/*
 * Carries one device's latest position together with the bound person's details, and Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

@Data
public class PodLastLocationVO {
    /**
     * <p>gps坐标lng</p>
     */
    private double lng;
    /**
     * <p>gps坐标lat</p>
     */
    private double lat;
    private String floorNo;
    /**
     * <p>设备号</p>
     */
    private String sn;
    /**
     * Primitive fields such as time, status and iconId default to zero when unset, whereas
     * bindType and picId stay null.
     */
    private long time;
    /**
     * <p>定位状态</p>
     */
    private int status;
    private String name;
    private Integer bindType;
    private long iconId;
    /**
     * <p>职务</p>
     */
    private String jobName;
    /**
     * <p>所属部门</p>
     */
    private String departName;
    /**
     * <p>性别</p>
     */
    private String gender;
    /**
     * <p>所属公司</p>
     */
    private String workCompany;
    private Long picId;
    private String areaName;
}
