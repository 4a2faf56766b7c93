/*
 * Serializable rail record with Lombok accessors that names a floor, a rail id and a name, and
 * lists its points.
 */
package com.altetor.wwyt.api.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ApiAlarmRailsDataBean implements Serializable {
    private String floorNo;
    private String railId;
    private String railName;
    private List<ApiAlarmPointsDataBean> pointsList;
}
