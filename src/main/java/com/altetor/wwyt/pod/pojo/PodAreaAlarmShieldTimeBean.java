package com.altetor.wwyt.pod.pojo;

import lombok.Data;

/**
 * 报警屏蔽时段 (stored as JSON in PodAreaAlarmShield.shieldTime): the shield applies on the days
 * startDate..endDate (yyyy-MM-dd) between startTime and endTime (HH:mm).
 */
@Data
public class PodAreaAlarmShieldTimeBean {

    private String startDate;

    private String endDate;

    /**
     * The same HH:mm window repeats on each day of the date range.
     */
    private String startTime;

    private String endTime;
}
