package com.altetor.wwyt.monitoringcenter.bean;

import org.springframework.data.geo.Point;

import java.util.List;

import lombok.Data;

/**
 * A risk district on the dashboard map: its level, outline and number of risk points.
 */
@Data
public class DistrictInfoBean {

    private Long id;

    private String name;

    /**
     * 风险等级
     */
    private Integer level;

    /**
     * The outline below uses Spring Data geo Points, each an x/y pair of doubles.
     */
    private Integer status;

    /**
     * 区域轮廓
     */
    private List<Point> points;

    /**
     * 风险点数量
     */
    private Integer dangerCount;
}
