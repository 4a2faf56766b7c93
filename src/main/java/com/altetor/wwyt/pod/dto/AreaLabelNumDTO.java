package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * The int counters start at zero, so an area with no labels reports 0 rather than null.
 */
@Data
public class AreaLabelNumDTO {

    /**
     *区域id
     */
    private String areaId;
    /**
     * 车辆数量  默认 0
     */
    private int carNum;

    /**
     * 人员数量 默认 0
     */
    private int personNum;

    /**
     * 访客数量 默认 0
     */
    private int visitorNum;

    /**
     * 外界车辆数量 默认 0
     */
    private int outSideCarNum;
}
