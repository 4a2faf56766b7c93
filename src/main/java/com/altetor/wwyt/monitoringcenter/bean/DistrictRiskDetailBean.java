package com.altetor.wwyt.monitoringcenter.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Risk detail of a district: base information, its risk point cards and their control levels.
 */
@Data
public class DistrictRiskDetailBean {

    /**
     * basicList holds one DistrictInfo and cardList one CardListInfo, not lists.
     */
    private DistrictInfo basicList;

    private CardListInfo cardList;

    /**
     * One entry for each risk point of the district.
     */
    private List<ControlRiskLevelInfo> controlList;

    /**
     * Base information and the current stable-risk evaluation of the district.
     */
    @Data
    public static class DistrictInfo {

        /**
         * people_assess, time_assess and perople_res keep their underscores and spelling. Lombok
         * and JSON property names follow them, so renaming them changes the API.
         */
        private String name;

        /**
         * 区域编号
         */
        private String number;

        /**
         * 区域风险等级
         */
        private String dangerLevel;

        /**
         * 固有风险等级
         */
        private String areaDangerLevel;

        /**
         * 评估人
         */
        private String people_assess;

        /**
         * 评估时间
         */
        private String time_assess;

        /**
         * 责任人
         */
        private String perople_res;

        /**
         * 评估单位
         */
        private String company;
    }

    /**
     * The risk points of the district (both lists hold the same points) and the texts of its three cards.
     */
    @Data
    public static class CardListInfo {

        /**
         * Both lists start empty rather than null, so points can be added without a check, and an
         * empty list is sent as [].
         */
        private List<SheetDetailInfo> listOne = new ArrayList<>();

        private List<SheetDetailInfo> listTwo = new ArrayList<>();

        /**
         * 承诺卡
         */
        private String cardOne;

        /**
         * 应急处置卡
         */
        private String cardTwo;

        /**
         * 应知卡
         */
        private String cardThree;
    }

    /**
     * One risk point as shown on the district cards.
     */
    @Data
    public static class SheetDetailInfo {

        /**
         * 风险点名称
         */
        private String area;

        private String type;

        /**
         * 责任部门
         */
        private String company;

        /**
         * 责任人
         */
        private String people;

        /**
         * 管控层级
         */
        private String level;

        private String source;

        /**
         * 风险辨识内容
         */
        private String riskIdentifyContent;
    }

    /**
     * Control risk level of one risk point.
     */
    @Data
    public static class ControlRiskLevelInfo {

        /**
         * time is a String, so no date format is applied here; it goes out as it was set.
         */
        private String name;

        private String type;

        /**
         * 风险等级
         */
        private String level;

        /**
         * 最后评估时间
         */
        private String time;

        /**
         * 评估人
         */
        private String people;
    }
}
