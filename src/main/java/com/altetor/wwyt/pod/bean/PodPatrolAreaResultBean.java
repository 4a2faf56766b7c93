/*
 * Holds one patrol area's requirements (minimum points, minimum stay, must-visit points) next to
 * what was actually reached. checkStatus compares the two and stores a 1/0 result in status.
 * Lombok @Data generates the accessors.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class PodPatrolAreaResultBean {

    private Long id;

    private String name;

    private Set<PodPatrolUserIdAndNameSnBean> users;

    private Integer status;

    /**
     * 最少巡逻点数量
     */
    private Integer leastPointCount;

    /**
     * 最少停留时间
     */
    private Integer leastStayTimeSeconds;

    private List<PodPatrolPointIdAndNameBean> mustPoints;

    /**
     * 到达巡逻点数量
     */
    private Integer arrivedPointCount;

    /**
     * 到达过巡逻点
     */
    private List<PodPatrolPointIdAndNameBean> arrivedPoints;

    /**
     * 停留时间
     */
    private Integer stayTime;


    /**
     * 停留时间集合
     */
    private Set<Long> stayTimeSet;

    /**
     * Sets status to 1 only if the arrived count reaches leastPointCount, stayTime reaches
     * leastStayTimeSeconds, and every must-visit point is found in arrivedPoints. Any failure
     * gives 0; for example, 4 arrived against a minimum of 5 gives 0. All of these fields must be
     * non-null before the call, because unboxing or streaming null throws.
     */
    public void checkStatus() {
        boolean status = true;
        if (arrivedPointCount < leastPointCount) {
            status = false;
        }

        if (stayTime < leastStayTimeSeconds) {
            status = false;
        }

        if (mustPoints.stream().anyMatch(mp -> !arrivedPoints.contains(mp))) {
            status = false;
        }

        this.status = status ? 1 : 0;
    }
}
