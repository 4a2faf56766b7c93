/*
 * Bundles a patrol path entity with its group links, area links and execution frequency so they
 * travel as one object.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodPatrolPath;
import com.altetor.wwyt.pod.entity.PodPatrolPathAreaRel;
import com.altetor.wwyt.pod.entity.PodPatrolPathFrequency;
import com.altetor.wwyt.pod.entity.PodPatrolPathGroupRel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * With callSuper false, two paths with different inherited ids but equal relation lists and
 * frequency count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PodPatrolPathDTO extends PodPatrolPath {


    private static final long serialVersionUID = -4151050557796119905L;

    /**巡更路线巡更组关联数据*/
    private List<PodPatrolPathGroupRel> patrolPathGroupRelList;

    /**巡更路线巡更区域关联数据*/
    private List<PodPatrolPathAreaRel> patrolPathAreaRelList;
    /**巡更路线的执行频率*/
    private PodPatrolPathFrequency patrolPathFrequency;

}
