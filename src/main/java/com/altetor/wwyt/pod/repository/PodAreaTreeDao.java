/*
 * Derived-query repository for PodAreaTree nodes, looked up by rail reference, parent, name, build
 * or a list of ids.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaTree;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

//北斗区域树
public interface PodAreaTreeDao extends JpaRepository<PodAreaTree,Long>{

    List<PodAreaTree> findByAreaRailRef(String areaRailRef);

    List<PodAreaTree> findByParentId(Long parentId);

    /**
     * Single-result lookup; Spring Data throws if more than one node has this name.
     */
    PodAreaTree findByAreaTreeName(String rootAreaTreeName);

    List<PodAreaTree> findByBuildId(String buildId);
    List<PodAreaTree> findByIdIn(List<Long> areaIds);
}
