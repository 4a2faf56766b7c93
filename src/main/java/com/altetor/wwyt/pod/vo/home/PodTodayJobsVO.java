package com.altetor.wwyt.pod.vo.home;

import lombok.Data;

/**
 * 今日作业
 */
@Data
public class PodTodayJobsVO {
    /**
     * 今日作业数（作业时间与今天有交集）
     */
    private Integer jobNum;
    /**
     * 今日发生过报警的作业数
     */
    private Integer alarmJobNum;
}
