/*
 * Holds frequency values in hours, days, weeks, months and a day number, plus selected week
 * strings.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

/**
 * 具体时间频率数据
 */
@Data
public class PatrolFrequencyDataDTO {

    private Integer hours;
    private Integer days;
    private Integer weeks;
    private List<String> weekSelectedList;
    private Integer months;
    private Integer dayNum;

}
