/*
 * Holds an evacuation breakdown as plain Lombok data holders: four headline counts plus three
 * lists that group people by area. Each list entry is a LiveClearAreaDetailDTO with an area's id,
 * name, head count and its PersonInfoDTO entries, so the data nests from totals to area groups to
 * persons. Lombok generates the accessors, equals/hashCode, toString, both constructors and a
 * builder. Nothing here derives the totals from the lists, so whoever builds the object sets both.
 */
package com.altetor.wwyt.modular.emergency.api.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 撤离明细
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class LiveClearDetailDTO implements Serializable {

    /**
     * 总完成撤离人数
     */
    private Integer totalClearNum;

    /**
     * 总未完成撤离人数
     */
    private Integer totalNotClearNum;

    /**
     * 总已完成撤离-未到达安全岛
     */
    private Integer totalClearedNotArriveSafetyIslandNum;

    /**
     * 总已到达安全岛人数
     */
    private Integer totalArrivedSafetyIslandNum;

    /**
     * 未撤离人员分组明细
     */
    private List<LiveClearAreaDetailDTO> notClearDetailList;

    /**
     * 已到达安全岛人员分组明细
     */
    private List<LiveClearAreaDetailDTO> arriveSafetyIslandDetailList;

    /**
     * 已完成撤离-未到达安全岛人员分组明细
     */
    private List<LiveClearAreaDetailDTO> clearedNotArriveSafetyIslandDetailList;

    /**
     * One person inside an area group. evacuationSeconds is a count of seconds and arriveTime is a
     * java.util.Date. Both are object types, so they stay null when left unset through the no-args
     * constructor or a builder that skips them.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class PersonInfoDTO {

        /**
         * 人员手环编号
         */
        private String sn;

        /**
         * 定位标签绑定ID
         */
        private Long binderId;

        /**
         * 绑定类型
         */
        private Integer binderType;

        /**
         * 人员姓名
         */
        private String name;


        /**
         * 人员性别
         */
        private String sexName;


        /**
         * 人员企业
         */
        private String companyName;

        /**
         * 人员部门
         */
        private String deptName;

        /**
         * 人员岗位
         */
        private String postName;

        /**
         * 撤离用时(秒)
         */
        private Long evacuationSeconds;

        /**
         * 到达安全岛时间
         */
        private Date arriveTime;
    }

    /**
     * One area bucket. num is stored separately rather than computed from personList.size(). A
     * builder that never sets personList leaves it null rather than empty.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class LiveClearAreaDetailDTO {

        /**
         * 人数
         */
        private Integer num;

        /**
         * 区域ID
         */
        private Long areaId;

        /**
         * 区域名称
         */
        private String areaName;

        /**
         * 人员列表
         */
        private List<PersonInfoDTO> personList;
    }
}
