/*
 * Extends the patrol point entity with three related lists: rail relations, rail coordinates and
 * beacon relations. Each stays null until a caller sets it.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodPatrolPoint;
import com.altetor.wwyt.pod.entity.PodPatrolPointBeaconRel;
import lombok.Data;

import java.util.List;

/**
 * 巡检点信息
 */
@Data
public class PodPatrolPointDTO extends PodPatrolPoint {

    /**
     * A fixed serial version stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = -239045407799488848L;
    /*
       巡检点轨道关联信息
     */
    private List<PodPatrolPointRailRelDTO> patrolPointRailRelDTOs;
    /*
       巡检点轨道经纬度
     */
    private List<PatrolRailLoAndLaDTO> patrolRailLoAndLaDTOs;
    /**
     * 巡检点下信标点关联信息集合
     */
    private List<PodPatrolPointBeaconRel> patrolPointBeaconRels;
}
