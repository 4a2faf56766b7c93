package com.altetor.wwyt.pod.dto.request;

import lombok.Data;

/**
 * 查询附近的人和车：传 sn 时以该标签的位置为中心，否则以 floorNo + lng/lat 为中心
 */
@Data
public class PodNearbyRequestDTO {
    /**
     * When sn is set, floorNo, lng and lat are not used as the centre.
     */
    private String sn;
    private String floorNo;
    private Double lng;
    private Double lat;
    // 是否包含离线标签
    private Boolean includeOffline;
}
