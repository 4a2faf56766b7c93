/*
 * Alarm record keyed by serial numbers, with event type, area, x/y and lng/lat position, floor,
 * building and binding details.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The generated all-args constructor follows field declaration order, so reordering fields
 * silently changes what callers pass.
 */
@Data
@AllArgsConstructor
public class PodNumAlarmDto {

    private String snZero;

    private String sn;

    private Integer eventType;

    private String openAreaId;

    private String areaName;

    private Integer x;

    private Integer y;

    private double lng;

    private double lat;

    private String floorNo;

    private String buildId;

    private Long binderId;

    private String bindName;

    private Integer bindedType;

    private Long iconId;
}
