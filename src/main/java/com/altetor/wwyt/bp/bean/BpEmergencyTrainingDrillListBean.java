/*
 * Carries one emergency training drill record: its plan, department, commander, timing, outcome
 * texts and attachments. The nested Search class holds the name and time filters for querying such
 * records. Lombok @Data generates accessors, equals, hashCode and toString for both classes.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class BpEmergencyTrainingDrillListBean implements Serializable {
    private Long id;

    private String name;

    private String code;

    private Long planId;

    private String planName;

    private String drillAddress;

    private Long departId;

    private String departName;

    private String commander;

    /**
     * Drill start and end are kept as strings here, while Search takes them as Date values.
     */
    private String drillTimeStart;

    private String drillTimeEnd;

    private String partakeDetail;

    private String actualDrillPart;

    private String preparationTrainCase;

    private String drillProcessDesc;

    private String issuesDesc;

    private String mendMeasure;

    private String planUpdateContent;

    private BaseAttachmentBean baseAttachmentBean;

    private List<BaseAttachmentBean> attachments;

    @Data
    public static class Search implements Serializable {
        private String name;

        private Date drillTimeStart;

        private Date drillTimeEnd;

    }
}
