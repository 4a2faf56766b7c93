/*
 * Serializable Lombok bean for a polygonal rail: the same floor, rail id, name and inOrOutSide
 * fields as CircleRailBO, plus a list of PointCoordinateBO points.
 */
package com.altetor.wwyt.modular.range.service.bo;

import java.io.Serializable;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description  多边形轮廓坐标
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PolygonRailBO implements Serializable {

    private String floorNo;
    private String railId;
    private String railName;
    private String inOrOutSide;
    private List<PointCoordinateBO> pointsList;
}
