/*
 * Holds one location point for a device. Lombok supplies a no-argument constructor and an
 * all-argument constructor that follows field declaration order. The three hand-written
 * constructors fill smaller sets of fields and leave the others null.
 */
package com.altetor.wwyt.pod.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 人员定位点
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodLocationVO {

    private Integer updateType;

    private String sn;

    private String floorNo;

    /**
     * <p>建筑编号</p>
     */
    private String buildId;
    private Integer x;

    private Integer y;

    private Long time;

    private Integer bindType;

    private Double lng;

    private Double lat;

    private Double z;

    private Integer pointProperties;

    /**
     * Sets only updateType and sn, so every floor, coordinate and time field stays null.
     */
    public PodLocationVO(Integer updateType, String sn) {
        this.updateType = updateType;
        this.sn = sn;
    }

    public PodLocationVO(Integer updateType, String sn, String floorNo, Integer x, Integer y, Long time,
            Integer bindType) {
        this.updateType = updateType;
        this.sn = sn;
        this.floorNo = floorNo;
        this.x = x;
        this.y = y;
        this.time = time;
        this.bindType = bindType;
    }

    /**
     * Same as the seven-argument constructor but also sets buildId, passed last here rather than
     * in the field position the all-argument constructor uses.
     */
    public PodLocationVO(Integer updateType, String sn, String floorNo, Integer x, Integer y, Long time,
            Integer bindType, String buildId) {
        this.updateType = updateType;
        this.sn = sn;
        this.floorNo = floorNo;
        this.x = x;
        this.y = y;
        this.time = time;
        this.bindType = bindType;
        this.buildId = buildId;
    }
}
