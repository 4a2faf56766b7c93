package com.altetor.wwyt.pod.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 大屏总览：厂区及内外部人员、车辆数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodBigScreenSummaryVO {
    // 厂区车辆数
    private int factoryCarNum;
    // 厂区人数
    private int factoryPersonNum;
    // 内部员工数
    private int inSideStuffNum;
    // 内部车辆数
    private int inSideCarNum;
    // 外来车辆数
    private int outSideCarNum;
    // 外来访客数
    private int outSideVisitorNum;
    // 承包商人数
    private int contractorNum;
    // 标题
    private String title;
}
