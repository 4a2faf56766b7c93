/*
 * Holds one row of an emergency contingency plan list, with Lombok's @Data generating getters,
 * setters, equals, hashCode and toString; the nested Search class carries the filter values for
 * querying such rows.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 事故专项应急预案列表 bean
 *
 */
@Data
public class BpEmergencyContingencyPlanListBean implements Serializable {
    private Long id;
    private String name;
    private String code;
    private Long makeDepartId;
    private String makeDepartName;
    private Long makeUserId;
    private String makeUserName;
    /**
     * The making-time range is kept as strings here, while Search holds its matching bounds as
     * Date values.
     */
    private String makeTimeStart;
    private String makeTimeEnd;
    private String applicationScope;
    private String accidentRiskAnalysis;
    private String emergencyMeasures;
    private Integer state;
    private String stateName;
    private Long auditUserId;
    private String auditUserName;
    private String auditTime;
    private String auditRemark;
    private List<BaseAttachmentBean> baseAttachmentBean;
    private String actMethod;
    private String actLevel;

    @Data
    public static class Search implements Serializable {
        private String name;
        /**
         * Search takes state as a String, unlike the Integer state of the list row.
         */
        private String state;
        private Date makeTimeStart;
        private Date makeTimeEnd;
    }
}
