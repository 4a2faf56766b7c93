package com.altetor.wwyt.mh.bean;

import lombok.Data;

/**
 * Row of the major hazard list.
 */
@Data
public class MhMajorHazardListBean {

    private Long id;

    private String code;

    private String name;

    private String level;

    /**
     * 位置，或所在风险区域名称
     */
    private String location;

    /**
     * Boxed, so a hazard with no computed R value stays null.
     */
    private Double rvalue;

    /**
     * 危险化学品名称，逗号分隔
     */
    private String chemProductName;
}
