/*
 * Form-bound data for adding or editing a safety assessment. examTime binds from text in
 * yyyy-MM-dd HH:mm:ss form, down to seconds. itemExam arrives as one JSON string that this class
 * does not parse.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 安全考核新增/编辑 (表单提交)
 */
@Data
public class BpExamAssessEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 考核标准id */
    private Long examId;

    /** 编号 */
    private String num;

    /** 被考核人id */
    private Long examPersonId;

    /** 考核时间 */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date examTime;

    /** 考核人id */
    private Long examinerId;

    /** 考核项(JSON 数组, 每项含 itemScore) */
    private String itemExam;

    /** 状态 */
    private Integer state;
}
