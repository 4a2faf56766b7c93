/*
 * One rail on a floor with its alarm points; the Lombok all-arguments constructor takes floorNo,
 * railId, railName and points in that order.
 */
package com.altetor.wwyt.api.vo;

import com.altetor.wwyt.api.bean.ApiAlarmPointsDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 某个轨道的数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApiAlarmRailsDataVO implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 5900654773447818651L;

    // 楼层编号
    private String floorNo;

    // 轨道id
    private String railId;

    // 轨道名称
    private String railName;

    // 报警点集合
    private List<ApiAlarmPointsDataBean> points;

}
