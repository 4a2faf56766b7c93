package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 巡更时间频率信息
 */
@Data
public class PatrolFrequencyDTO {
    /**
     * 频率类型
     */
    private Integer type;
    /**
     * 起始日期
     */
    private String startDate;
    /**
     * 起始时间
     */
    private Integer beforeTime;
    /**
     * 终止时间
     */
    private Integer afterTime;
    /**
     * 具体时间频率数据
     */
    private PatrolFrequencyDataDTO data;
    /**
     * 初始化月份，初始化多少个月的数据
     */
    private Integer initMonths;

}
