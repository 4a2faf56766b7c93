package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.entity.PodRoleStuffAuth;
import com.altetor.wwyt.pod.vo.PodStuffAuthDTO;

/**
 * Stuff authorization for roles; the deptId parameter of the delete methods is used as the auth
 * key.
 */
public interface PodRoleStuffAuthService {

    /**
     * 角色的人员授权保存
     * @param entity 角色人员授权
     */
    void save(PodRoleStuffAuth entity);

    /**
     * 根据角色查询人员授权
     * @param roleId
     * @return
     */
    PodRoleStuffAuth findByRoleId(long roleId);

    /**
     * 根据角色id查询有关人员授权信息
     * @param roleId
     * @return
     */
    PodStuffAuthDTO queryByRoleId(long roleId);

    /**
     * 删除某人
     * @param deptId authKey
     * @param roleId 角色id
     * @param employeeId 员工id
     */
    void deleteStuff(String deptId, Long roleId, Long employeeId);

    /**
     * 删除某个承包商组
     * @param deptId authKey
     * @param roleId 角色id
     * @param contractor 承包商id
     */
    void deleteContractor(String deptId, Long roleId, Long contractor);

    /**
     * @param deptId authKey
     * @param roleId 角色id
     * @param departmentId 部门id
     */
    void deleteDepart(String deptId, Long roleId, Long departmentId);

    /**
     * Increments the version stored under this key; the second argument is named version.
     */
    void increment(String key, Long version);

    /**
     * Reads the version for a key and department, as set by increment.
     */
    long getVersion(String key, Long deptId);

    /**
     * 先从缓存获取，如果没有从db得到并刷缓存
     *
     * @param key
     * @param deptId
     * @param type
     * @param departmentId
     * @return
     */
    PodStuffCacheBean get(String key, Long deptId, String type, Long departmentId);

}
