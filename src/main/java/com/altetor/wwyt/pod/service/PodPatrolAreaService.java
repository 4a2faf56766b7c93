/*
 * Declares patrol-area management: name search, add and update scoped by build and org code, and
 * paged finds through CommonQueryDto. It also covers single lookup and batch delete by String ids,
 * per-department listing, and id-and-name lookup for Long area ids.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.vo.PodPatrolAreaVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolAreaFindDto;
import com.altetor.wwyt.pod.dto.PatrolAreaListDto;
import com.altetor.wwyt.pod.entity.PodPatrolArea;

import java.util.List;

public interface PodPatrolAreaService {
    List<PodPatrolArea> findAreaByName(PodPatrolArea patrolArea);

    void add(PodPatrolArea patrolArea, String buildId, String orgCode);

    void update(PodPatrolArea patrolArea, String buildId, String orgCode);

    PatrolAreaFindDto findAll(CommonQueryDto queryDto);

    PodPatrolAreaVO findOne(String id);

    void delete(List<String> id);

    //根据部门查询巡更区域
    PatrolAreaListDto findByDepartId(CommonQueryDto commonQueryDto, Long departId);

    List<PodPatrolArea> getAllAreaIdAndName(List<Long> areaIds);

    /**
     * Takes an area name, a tenant, an Integer org code, a limit and a list of department area
     * ids, and returns the same PatrolAreaFindDto type as findAll.
     */
    PatrolAreaFindDto findUsedByPatrolPathPage(String areaName, Long tenentId, Integer orgCode, Integer limit,
                                               List<Long> deptAreaIds);
}
