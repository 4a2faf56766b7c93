/*
 * lng and lat are primitive doubles, so unset coordinates read 0.0.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 搜索中心点（经纬度 + 楼层）
 */
@Data
public class LocationReqDTO {
    private String floorNo;
    private double lng;
    private double lat;
}
