package com.altetor.wwyt.pod.entity;

import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * 巡检人员在一次巡检中的结果 (embedded in PodPatrolPointResultData)
 */
@Data
public class PodPatrolEmployee {

    private Long id;
    private String name;
    private String sn;
    /**
     * groupId is a String here but a Long in the result documents, so copying between them needs a
     * conversion.
     */
    private String groupId;
    private String groupName;
    private Long departId;
    /**
     * 停留时长(秒)
     */
    private Integer staySecond;
    /**
     * 停留的时间点(秒), only kept while the result is computed
     */
    private Set<Long> seconds;
    /**
     * 到过的巡检区域id
     */
    private Set<String> patrolAreaSet;
    /**
     * 经过的信标
     */
    private List<PodPatrolBeaconData> beacons;
}
