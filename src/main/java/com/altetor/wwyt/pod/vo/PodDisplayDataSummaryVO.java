/*
 * Screen title plus two count lists of the same PodDisplayDataVO shape, one per grouping.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.Data;

/**
 * 显示屏统计：人员按岗位、车辆按类型
 */
@Data
public class PodDisplayDataSummaryVO {
    // 显示屏标题
    private String name;
    private List<PodDisplayDataVO> personTypeData;
    private List<PodDisplayDataVO> carTypeData;
}
