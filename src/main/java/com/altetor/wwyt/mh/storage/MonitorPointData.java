package com.altetor.wwyt.mh.storage;

import lombok.Data;

/**
 * One reading of a monitoring point: the point's code (its tag), the value, and the time of the
 * reading in epoch seconds. Tenant and org code name the measurement the reading is stored in.
 */
@Data
public class MonitorPointData {

    /**
     * Both this and orgCode must be set, because together they name the measurement the reading is
     * stored in.
     */
    private Long tenentId;

    private String orgCode;

    /**
     * 监测点编号（tag）
     */
    private String pointCode;

    private Double value;

    /**
     * Epoch seconds; -1 when the stored time could not be read.
     */
    private Long time;
}
