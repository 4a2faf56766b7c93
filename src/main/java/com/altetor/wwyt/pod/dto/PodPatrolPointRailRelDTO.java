/*
 * Adds the list of rail point records belonging to a point-to-rail relation.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodPatrolPointRailRel;
import com.altetor.wwyt.pod.entity.PodRailPoints;
import lombok.Data;

import java.util.List;

@Data
public class PodPatrolPointRailRelDTO extends PodPatrolPointRailRel {


    private static final long serialVersionUID = -3068095549655536599L;
    private List<PodRailPoints> railPointsList;
}
