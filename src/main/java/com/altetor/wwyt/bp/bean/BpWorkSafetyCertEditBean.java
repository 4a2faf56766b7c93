/*
 * Serializable data holder with no logic of its own, whose fields callers set and read only
 * through the accessors Lombok generates.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BpWorkSafetyCertEditBean implements Serializable {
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
     * Held as raw JSON text; this class neither parses nor validates it.
     */
    private String workOtherInfoEntityJson;
}
