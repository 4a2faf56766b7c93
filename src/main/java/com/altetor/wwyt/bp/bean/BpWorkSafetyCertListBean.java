/*
 * Holds one work safety certificate record as a flat, serializable data bean. Lombok's @Data
 * supplies its accessors, equals, hashCode and toString. A nested static Search type repeats every
 * field with the same name and type.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BpWorkSafetyCertListBean implements Serializable {
    /**
     * Every field uses a wrapper or reference type, so any of them may be null when unset, and
     * nothing here fills in defaults.
     */
    private Long id;
    private String code;
    private String type;
    private Integer workLevel;
    private Date startTime;
    private Date endTime;
    private Date applyTime;
    private Integer state;
    private Long applyDepartId;
    private Long applyUserId;
    private String locationCoords;
    private String workContent;
    private Long riskDistrictId;
    private String monitorUserCode;
    private String educationUserCode;
    private Long riskPointId;
    private Integer riskLevel;
    private Long attachmentId;
    private String dangerRecoganize;
    private Long editUserId;
    private Long otherSpecialWorkId;
    private Integer auditUserId;
    private Date auditTime;
    private String auditMsg;
    private Integer checkState;
    private Long checkUserId;
    private Date checkTime;
    private String checkRemark;
    /**
     * Held as a raw String. The bean never parses it, so it keeps whatever text the setter was
     * given.
     */
    private String workOtherInfoEntityJson;

    /**
     * Search mirrors the outer field list one for one, so adding, renaming or retyping a field
     * means changing both lists.
     */
    @Data
    @ToString
    public static class Search implements Serializable {
        private Long id;
        private String code;
        private String type;
        private Integer workLevel;
        private Date startTime;
        private Date endTime;
        private Date applyTime;
        private Integer state;
        private Long applyDepartId;
        private Long applyUserId;
        private String locationCoords;
        private String workContent;
        private Long riskDistrictId;
        private String monitorUserCode;
        private String educationUserCode;
        private Long riskPointId;
        private Integer riskLevel;
        private Long attachmentId;
        private String dangerRecoganize;
        private Long editUserId;
        private Long otherSpecialWorkId;
        private Integer auditUserId;
        private Date auditTime;
        private String auditMsg;
        private Integer checkState;
        private Long checkUserId;
        private Date checkTime;
        private String checkRemark;
        private String workOtherInfoEntityJson;
    }
}
