/*
 * Lombok data holder pairing a bound person's id and name with a tag sn, lng/lat position, floor
 * and icon.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 区域内人员及其位置
 */
@Data
public class PodPersonSnLocationVO {
    // 绑定人ID
    private Long id;
    private String name;
    private String sn;
    private double lng;
    private double lat;
    private String floorNo;
    private Long iconId;
    // 绑定类型（LabelBindTypeEnum 序号）
    private Integer bindedType;
}
