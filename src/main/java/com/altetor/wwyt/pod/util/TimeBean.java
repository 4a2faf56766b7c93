package com.altetor.wwyt.pod.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一天内的时间段, start and end written as HHmmss numbers (e.g. 83000 for 08:30:00)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TimeBean {

    /**
     * 08:30:00 is 83000 and 18:00:00 is 180000, so numeric order matches time order.
     */
    private long start;

    private long end;
}
