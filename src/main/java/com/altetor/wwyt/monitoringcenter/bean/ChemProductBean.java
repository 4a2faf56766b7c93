package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A hazardous chemical of a major hazard with its stock.
 */
@Data
public class ChemProductBean {

    private String name;

    /**
     * CAS号
     */
    private String csc;

    /**
     * useCount below is the amount on site, and mostCount is the critical amount to compare it
     * with.
     */
    private String type;

    /**
     * 化学品特性
     */
    private String quality;

    /**
     * 用途
     */
    private String use;

    /**
     * 在线量
     */
    private Double useCount;

    /**
     * 临界量
     */
    private Double mostCount;
}
