package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Number of items of one risk class.
 */
@Data
public class RiskStatisticsBean {

    private String name;

    /**
     * Count of items in the risk class given by name.
     */
    private Integer value;
}
