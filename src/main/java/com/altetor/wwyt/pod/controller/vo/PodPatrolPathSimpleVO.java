/*
 * Id and name of a patrol route for selection lists.
 */
package com.altetor.wwyt.pod.controller.vo;

import lombok.Data;

/**
 * 巡更路线（下拉选择用）
 */
@Data
public class PodPatrolPathSimpleVO {
    private String id;
    private String patrolPathName;
}
