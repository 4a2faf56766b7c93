package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Base information of a major hazard on the dashboard.
 */
@Data
public class MajorHazardBean {

    private String name;

    /**
     * level is text here, while DistrictInfoBean keeps its level as an Integer.
     */
    private String level;

    /**
     * R值
     */
    private Double rValue;

    /**
     * 所在风险区域
     */
    private String area;
}
