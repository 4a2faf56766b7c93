/*
 * A patrol member's id, name and location-card sn, with both a no-argument and an all-arguments
 * constructor.
 */
package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 巡检人员 id、姓名、定位卡号
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodPatrolUserIdAndNameSnBean {

    private Long id;
    private String name;
    private String sn;
}
