package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Number of major hazards of one risk district.
 */
@Data
public class MajarHazardDangerCountBean {

    /**
     * name is the risk district, and value is its number of major hazards.
     */
    private String name;

    private Integer value;
}
