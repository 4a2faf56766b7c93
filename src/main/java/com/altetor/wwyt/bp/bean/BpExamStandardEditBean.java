/*
 * Holds exam standard fields for editing; Lombok @Data generates accessors, equals and hashCode.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 考试标准编辑
 */
@Data
public class BpExamStandardEditBean implements Serializable{

    private Long id;

    private String examName;

    private String num;

    private Long makerId;

    private Date makeTime;

    private String itemExam;

    /**
     * Integer here, whereas the detail bean holds status as a String.
     */
    private Integer status;

    private Integer itemTotalScore;

    private Long auditUserId;

    private Date auditTime;

    private String auditRemark;

}
