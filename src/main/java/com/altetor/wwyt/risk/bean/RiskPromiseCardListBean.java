package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the card lists (promise, emergency and should-know cards).
 */
@Data
public class RiskPromiseCardListBean {

    /**
     * One row shape serves three card kinds, so it has only the fields they share.
     */
    private Long id;

    private String code;

    private Long riskDistrictId;

    private String riskDistrictName;

    private String content;

    private String description;

    private String creator;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
}
