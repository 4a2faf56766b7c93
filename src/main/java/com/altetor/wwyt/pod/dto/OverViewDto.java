/*
 * Holds two string totals: patrol personnel and patrol vehicles.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

@Data
public class OverViewDto {
    /**
     * 巡更人员总数
     */
    private String facPerson;

    /**
     * 巡更车辆总数
     */
    private String facVehicle;
}
