/*
 * Serializable Lombok bean for a circular rail: floor, rail id, name, inOrOutSide flag, a center
 * PointCoordinateBO and an Integer radio.
 */
package com.altetor.wwyt.modular.range.service.bo;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 圆形轮廓坐标
 */

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CircleRailBO implements Serializable{

    private String floorNo;
    private String railId;
    private String railName;
    private String inOrOutSide;
    private PointCoordinateBO center;
    private Integer radio;

}
