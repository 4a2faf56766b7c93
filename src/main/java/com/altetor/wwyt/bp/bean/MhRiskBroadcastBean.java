/*
 * Holds one broadcast record: a publish date, facility and work-permit counts, three int status
 * flags and several text fields, each carrying a NotNull constraint whose field label names it for
 * users. Lombok's Data generates the getters and setters Jackson uses to read and write the JSON
 * form. Both stats classes pre-fill every slot with an empty Item, so a slot missing from the
 * input still reads as count 0 and unselected.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class MhRiskBroadcastBean {
    @NotNull(field = "发布日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date date;
    @NotNull(field = "生产装置")
    private ProductionFacilityStats productionFacilityStats;
    @NotNull(field = "作业许可")
    private SafetyWorkCertStats safetyWorkCerts;
    @NotNull(field = "是否处于试生产")
    private int pilotProduction;
    @NotNull(field = "是否处于开停车状态")
    private int running;
    @NotNull(field = "是否处于安全状态")
    private int mhSafe;
    @NotNull(field = "安全状态文本")
    private String mhSafeText;
    @NotNull(field = "公告内容")
    private String promiseContent;
    @NotNull(field = "主要负责人")
    private String ceo;
    @NotNull(field = "公司")
    private String company;

    /**
     * Item pairs a count with a selected flag; the all-args constructor takes them in that order,
     * and the JSON properties are named count and selected.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Item {
        int count;
        boolean selected;
    }

    @Data
    public static class ProductionFacilityStats {
        private MhRiskBroadcastBean.Item total;
        private MhRiskBroadcastBean.Item running;
        private MhRiskBroadcastBean.Item stopped;
        private MhRiskBroadcastBean.Item reparing;

        {
            total = new MhRiskBroadcastBean.Item();
            running = new MhRiskBroadcastBean.Item();
            stopped = new MhRiskBroadcastBean.Item();
            reparing = new MhRiskBroadcastBean.Item();
        }
    }

    @Data
    public static class SafetyWorkCertStats {
        private MhRiskBroadcastBean.Item fire0;
        private MhRiskBroadcastBean.Item fire1;
        private MhRiskBroadcastBean.Item fire2;
        private MhRiskBroadcastBean.Item resitrictedSpace;
        private MhRiskBroadcastBean.Item high0;
        private MhRiskBroadcastBean.Item high1;
        private MhRiskBroadcastBean.Item high2;
        private MhRiskBroadcastBean.Item high3;
        private MhRiskBroadcastBean.Item lifting;
        private MhRiskBroadcastBean.Item tempElectricity;
        private MhRiskBroadcastBean.Item blindPlate;
        private MhRiskBroadcastBean.Item breakGround;
        private MhRiskBroadcastBean.Item breakRoad;
        private MhRiskBroadcastBean.Item normal;

        {
            fire0 = new MhRiskBroadcastBean.Item();
            fire1 = new MhRiskBroadcastBean.Item();
            fire2 = new MhRiskBroadcastBean.Item();
            resitrictedSpace = new MhRiskBroadcastBean.Item();
            high0 = new MhRiskBroadcastBean.Item();
            high1 = new MhRiskBroadcastBean.Item();
            high2 = new MhRiskBroadcastBean.Item();
            high3 = new MhRiskBroadcastBean.Item();
            lifting = new MhRiskBroadcastBean.Item();
            tempElectricity = new MhRiskBroadcastBean.Item();
            blindPlate = new MhRiskBroadcastBean.Item();
            breakGround = new MhRiskBroadcastBean.Item();
            breakRoad = new MhRiskBroadcastBean.Item();
            normal = new MhRiskBroadcastBean.Item();
        }
    }
}
