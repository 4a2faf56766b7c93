package com.altetor.wwyt.pod.vo.home;

import lombok.Data;

/**
 * 今日外部车辆
 */
@Data
public class PodTodayExternalCarNumVO {
    /**
     * 今日来访的外部车辆数（按车牌去重）
     */
    private Integer carNum;
}
