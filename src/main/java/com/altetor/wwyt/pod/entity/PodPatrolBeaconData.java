/*
 * A beacon's major and minor numbers, with the seconds stayed near it.
 */
package com.altetor.wwyt.pod.entity;

import lombok.Data;

@Data
public class PodPatrolBeaconData {

    private Integer major;
    private Integer minor;
    // 停留时间:秒
    private Integer staySecond;

}
