package com.altetor.wwyt.mh.bean;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One tag of the answer of the monitoring-point history server (PUT .../READ). Each value row holds
 * "time" (epoch seconds) and "value".
 */
@Data
public class MhMonitoringPointDtoo {

    private String tag;

    /**
     * The rows are untyped, so "time" and "value" need a cast or conversion when read.
     */
    private List<Map<String, Object>> values;
}
