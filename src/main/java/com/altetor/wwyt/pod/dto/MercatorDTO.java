package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 墨卡托
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MercatorDTO {

    /**
     * 中心点x坐标
     */
    private Double x;
    /**
     * 中心点y坐标
     */
    private Double y;


    /**
     * x方向的分辨率
     */
    private Double xRate;
    /**
     * y方向的分辨率
     */
    private Double yRate;


}
