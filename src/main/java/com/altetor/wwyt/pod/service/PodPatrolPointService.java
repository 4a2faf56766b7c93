package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.vo.PodPatrolPointVO;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolPointQueryDto;
import com.altetor.wwyt.pod.dto.PointFindDto;
import com.altetor.wwyt.pod.entity.PodPatrolPoint;

import java.util.List;

/**
 * Service for patrol points; add and edit take the department id and address in different
 * parameter orders.
 */
public interface PodPatrolPointService {
    /**
     * 保存
     * 
     * @param p
     * @param cookieDepartId
     * @param address
     */
    void add(PodPatrolPoint p, String cookieDepartId, String address);

    /**
     * 验证公司巡检点名称重复
     * 
     * @param p
     * @return
     */
    List<PodPatrolPoint> chenckNameRep(PodPatrolPoint p);

    /**
     * 巡检点列表条件查询
     * 
     * @param commonQuery
     * @return
     */
    PointFindDto list(CommonQueryDto commonQuery);

    /**
     * 修改
     * 
     * @param p
     * @param cookieDepartId
     * @param address
     */
    void edit(PodPatrolPoint p, String address, String cookieDepartId);

    /**
     * 删除
     * 
     * @param id
     */
    void delete(List<String> id);
    /**
     * 根据部门Id查询巡检点
     * @param patrolPointQuery
     * @return PointFindDto
     */
    PointFindDto getPointByDepartId(PatrolPointQueryDto patrolPointQuery);

    /**
     * Returns one patrol point as a view object, looked up by its String id.
     */
    PodPatrolPointVO getOnePoint(String id);

}
