package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolGroupFindDto;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;

import java.util.List;

/**
 * Service for patrol groups; findAll and findByDepartId are overloaded, so which one runs depends
 * on the argument types passed.
 */
public interface PodPatrolGroupService {

    /**
     * 保存
     * @param g
     */
    void save(PodPatrolGroup g);

    /**
     * 修改
     * @param g
     */
    void edit(PodPatrolGroup g);

    /**
     * 条件查询
     * @param commonQuery
     * @return
     */
    PatrolGroupFindDto findAll(CommonQueryDto commonQuery);

    /**
     * 根据id查询一条数据
     * @param id
     * @return
     */
    PodPatrolGroup getOne(String id);

    /**
     * 根据id删除一条或多条数据
     * @param ids
     */
    void delete(List<String> ids);

    /**
     * 根据部门Id查询巡更组
     * @param commonQuery
     * @param cookieDepartId
     * @return
     */
    PatrolGroupFindDto findByDepartId(CommonQueryDto commonQuery, Long cookieDepartId);
    /**
     * 根据巡更组名称和部门id集合查询巡更组
     * @param departId
     * @param name
     * @param areaId
     * @return
     */
    public List<PodPatrolGroup> findByDepartId(List<Long> departId,String name,Long areaId);

    /**
     * APP根据部门Id和关键字查询巡更组
     * @param searchKey
     * @param departId
     * @param pageNum
     * @param pageSize
     * @param departIds
     * @return
     */
    PatrolGroupFindDto findAll(String searchKey, Long departId, int pageNum, int pageSize, List<Long> departIds);

    /**
     * APP根据部门Id和关键字获取所有巡更组
     * @param searchKey
     * @param pageNum
     * @param pageSize
     * @param departIds
     * @return
     */
    PatrolGroupFindDto find(String searchKey, Integer pageNum, Integer pageSize, List<Long> departIds);

    /**
     * Applies a change carried by the user list bean to patrol groups that reference those users.
     */
    void updateUserCascade(final BpUserListBean bpUserListBean);

    /**
     * Checks the same user change before it is applied, reporting the outcome in a ResultBean
     * instead of throwing.
     */
    ResultBean checkUserCascade(final BpUserListBean bpUserListBean);
}
