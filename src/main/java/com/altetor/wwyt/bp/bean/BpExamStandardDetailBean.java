/*
 * Holds exam standard details with maker and audit fields; Lombok @Data generates its accessors,
 * equals and hashCode.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * 考试标准详情
 */
@Data
public class BpExamStandardDetailBean implements Serializable{

    private Long id;

    private String examName;

    private String num;

    private Long makerId;

    private String maker;

    /**
     * A String, unlike the Date in the edit bean.
     */
    private String makeTime;

    private String itemExam;

    private String status;

    private Integer itemTotalScore;

    private Long auditUserId;

    private String auditUserName;

    private String auditTime;

    private String auditRemark;

}
