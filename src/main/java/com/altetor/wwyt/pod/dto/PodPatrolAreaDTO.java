/*
 * Patrol area entity plus its selected patrol point ids, their names and a JSON form; equality
 * ignores inherited entity fields.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodPatrolArea;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class PodPatrolAreaDTO extends PodPatrolArea {


    private static final long serialVersionUID = -8484997811770469422L;
    //巡更点名称
    private String pointNames;
    //勾选的巡更点ID列表
    private List<Long> patrolPointIdList;
    //巡更点json
    private String patrolPointJson;

}
