package com.altetor.wwyt.common.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One InfluxDB point: time in epoch milliseconds (null means now), tags and field values.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InfluxDBRecord {

    private Long time;

    /**
     * LinkedHashMap keeps insertion order of tags and fields; the all-args constructor can replace
     * these defaults with null.
     */
    private Map<String, String> tags = new LinkedHashMap<>();

    private Map<String, Object> fields = new LinkedHashMap<>();

}
