/*
 * Lombok bean tying one rail, identified by id, name and floor number, to the list of alarm point
 * data recorded on it.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 轨道报警数据VO
 */
@Data
public class ApiV2AlarmRailsDataVO implements Serializable {

    private String floorNo;
    private String railId;
    private String railName;
    private List<ApiV2AlarmPointsDataVO> pointsList;
}
