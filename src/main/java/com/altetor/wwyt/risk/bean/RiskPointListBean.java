package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the risk point list.
 */
@Data
public class RiskPointListBean {

    private Long id;

    private String code;

    private String name;

    private Long riskDistrictId;

    private String riskDistrctName;

    private Integer state;

    private String type;

    private String typeName;

    private String description;

    /**
     * 风险辨识内容
     */
    private String riskContentIdentify;

    private String unstandardSituationConsequence;

    private String standard;

    private String accidentType;

    /**
     * Filters of the risk point list; a null field adds no filter.
     */
    @Data
    public static class Search {

        /**
         * The nameOrCode filter works as in the other list searches; type and riskDistrictId
         * narrow it further.
         */
        private String nameOrCode;

        private String type;

        private Long riskDistrictId;
    }
}
