package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.vo.PodPatrolPathSimpleVO;
import com.altetor.wwyt.pod.controller.vo.PodPatrolPathVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PodPatrolPathFindDto;
import com.altetor.wwyt.pod.dto.patrol.PatrolPatrolDataCenterParam;
import com.altetor.wwyt.pod.dto.patrol.PodPatrolPathSummaryVO;
import com.altetor.wwyt.pod.entity.PodPatrolPath;

import java.util.List;
import java.util.Set;

/**
 * Service for patrol paths; ids arrive as String in some methods and as Long lists in the
 * overloaded findAll methods.
 */
public interface PodPatrolPathService {
    /**
     * 保存
     * @param p
     */
    void save(PodPatrolPath p);
    /**
     * 修改
     * @param p
     */
    void edit(PodPatrolPath p);

    /**
     * 删除
     * @param id
     */
    void delete(List<String> id);

    /**
     * 根据id查询一条数据
     * @param id
     * @return
     */
    PodPatrolPathFindDto getOne(String id);
    /**
     *条件查询
     * @param commonQuery
     * @return PodPatrolPathVO
     */
    PodPatrolPathVO findAll(CommonQueryDto commonQuery);

    /**
     * 查询名字是否重复
     * @param p
     */
    void findByName(PodPatrolPath p);

    /**
     * 通过id查询路线信息
     * @param id
     * @return
     */
    PodPatrolPath searchById(String id);

    /**
     * The first argument is a department id passed as a String; the meaning of the long argument
     * is not stated here.
     */
    List<PodPatrolPath> searchAllPath(String cookieDepartId, long v);

    /**
     * 根据区域Id查询路线
     * @param areaId
     * @return List<PodPatrolPath>
     */
    List<PodPatrolPath> findByAreaId(String areaId);
  
    /**
     * 根据区域Id和名称查询路线集合
     * @param name
     * @param areaId
     * @param areaIds
     * @return List<PodPatrolPathSimpleVO>
     */
    List<PodPatrolPathSimpleVO> findAll(String name, Long areaId, List<Long> areaIds);

    /**
     * 根据部门id名字列表，三个参数构造查询条件，查询路线汇总信息
     * @param p
     * @param deptIdList
     * @return List<PodPatrolPathSummaryVO>
     */
    List<PodPatrolPathSummaryVO> findSummary(final PatrolPatrolDataCenterParam p, List<String> deptIdList);

    /**
     * 根据区域Id和关键字查询巡检路线
     * @param searchKey
     * @param areaId
     * @param pageNum
     * @param pageSize
     * @param areaIds
     * @return PodPatrolPathVO
     */
    PodPatrolPathVO findAll(String searchKey, Long areaId, Integer pageNum, Integer pageSize, List<Long> areaIds);

    /**
     * 根据id查询PodPatrolPath
     * @param pathIds
     * @return
     */
    List<PodPatrolPath> findByPathIds(Set<String> pathIds);

}
