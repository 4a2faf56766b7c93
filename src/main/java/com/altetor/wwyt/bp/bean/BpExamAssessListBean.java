/*
 * Holds one exam assessment list row; Lombok @Data generates its accessors, equals and hashCode.
 */
package com.altetor.wwyt.bp.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 考试评估列表
 */
@Data
public class BpExamAssessListBean implements Serializable{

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

    private String examResult;

    /**
     * Filter criteria for the list, a separate serializable type.
     */
    @Data
    public static class Search implements Serializable{

        private String examPerson;

        /**
         * Integer here, whereas the row's examResult is a String.
         */
        private Integer examResult;

    }
}
