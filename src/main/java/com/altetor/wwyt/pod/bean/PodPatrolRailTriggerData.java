package com.altetor.wwyt.pod.bean;

import lombok.Data;

/**
 * 人员进出巡检围栏的一条记录 (InfluxDB measurement pod_rail_log, userId and railId are tags)
 */
@Data
public class PodPatrolRailTriggerData {

    private Long userId;
    private String username;
    private String sn;
    /**
     * inOut below: 1 means entry, every other value means leaving.
     */
    private String railId;
    /**
     * 1进入 其他离开
     */
    private Integer inOut;
    /**
     * 毫秒
     */
    private long time;
}
