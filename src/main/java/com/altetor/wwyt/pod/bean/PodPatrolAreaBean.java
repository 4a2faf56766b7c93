/*
 * Describes a patrol area by id and name, with minimum thresholds and three lists of point beans.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

@Data
public class PodPatrolAreaBean {

    private Long	id;
    private String	name;
    /**
     * Boxed Integer, so an unset threshold is null rather than zero.
     */
    private Integer leastPointCount;
    private Integer leastStayTimeSeconds;
    private List<PodPatrolPointIdAndNameBean> mustPoints;
    private List<PodPatrolPointRailBean>	railsPoints;
    private List<PodPatrolPointBeaconBean>	beaconPoints;

}
