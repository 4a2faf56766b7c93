/*
 * Pairs a job type with its job count for big-screen display.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * Job工单在大屏展示封装dto
 */
@Data
public class BigScreenJobDto {

    private String jobType;
    private Long jobTotals;
    //紧急程度对应数量【0,1,2,3,4】
    private Integer alarmTotals;

    public BigScreenJobDto ( ) {
    }
    public BigScreenJobDto ( String jobType, Long jobTotals ) {
        this.jobType = jobType;
        this.jobTotals = jobTotals;
    }

    /**
     * Parses the count text with Long.valueOf, so null or non-numeric text throws
     * NumberFormatException.
     */
    public BigScreenJobDto ( String jobType, String jobTotals ) {
        this.jobType = jobType;
        this.jobTotals = Long.valueOf(jobTotals);
    }

}
