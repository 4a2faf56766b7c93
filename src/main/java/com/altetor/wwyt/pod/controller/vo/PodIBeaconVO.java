/*
 * A list row for one iBeacon: its id, uuid, major and minor numbers, and floor.
 */
package com.altetor.wwyt.pod.controller.vo;

import lombok.Data;

/**
 * iBeacon 列表项
 */
@Data
public class PodIBeaconVO {
    private Long id;
    // 信标uuid
    private String deviceUuid;
    private Integer major;
    private Integer minor;
    // 所在楼层
    private String floorNo;
}
