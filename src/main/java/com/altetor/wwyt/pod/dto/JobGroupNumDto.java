/*
 * Pairs a job type with an Integer count of its jobs.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

@Data
public class JobGroupNumDto {

    //归属类型
    private String jobType;

    //数量
    private Integer jobTotals;

}
