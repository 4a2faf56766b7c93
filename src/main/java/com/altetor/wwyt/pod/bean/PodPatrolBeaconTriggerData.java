package com.altetor.wwyt.pod.bean;

import lombok.Data;

/**
 * 人员扫描到巡检信标的一条记录 (InfluxDB measurement pod_patrol_beacon_event, userId is the tag)
 */
@Data
public class PodPatrolBeaconTriggerData {

    private Long userId;
    private String username;
    private String sn;
    /**
     * 信标id
     */
    private String beaconId;
    /**
     * Signal strength of the scan, usually negative dBm; higher means closer.
     */
    private Integer rssi;
    /**
     * 毫秒
     */
    private long time;
}
