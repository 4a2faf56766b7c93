package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A risk district on the zoning map.
 */
@Data
public class RiskZoningBean {

    private Long id;

    private String name;

    private Integer level;

    private Integer dangerCount;

    private Integer status;

    /**
     * Position of the district marker on the zoning map.
     */
    private Double x;

    private Double y;
}
