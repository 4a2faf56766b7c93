/*
 * Holds one exam assessment detail: the exam, examinee and examiner by id and name, the exam time,
 * and an assessed item with its integer score. Lombok @Data generates the accessors.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class BpExamAssessDetailBean implements Serializable {
    private Long id;

    private Long examId;

    private String examName;

    private String num;

    private Long examPersonId;

    private String examPerson;

    private Date examTime;

    private Long examinerId;

    private String examiner;

    private String itemExam;

    private Integer itemExamScore;

}
