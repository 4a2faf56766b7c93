/*
 * Holds one facility's details together with its monitoring points' real-time values.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import java.util.List;

import lombok.Data;

@Data
public class DeviceFacilityStatusBean {

    private FacilityDetailBean deviceList;
    private List<MonitoringPointValueBean> monitorList; // 实时值
}
