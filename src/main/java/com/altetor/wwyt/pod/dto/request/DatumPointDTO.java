/*
 * Pairs one reference point's geographic and projected coordinates. All four values are boxed and
 * may be null.
 */
package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 基准点设置：同一个点的经纬度和墨卡托坐标
 */
@Data
public class DatumPointDTO {
    private Double lng;
    private Double lat;
    // 墨卡托坐标
    private Double x;
    private Double y;
}
