package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.param.PodRoleAreaAuthParam;
import com.altetor.wwyt.pod.dto.PodLoginUserAreaAuthDTO;
import com.altetor.wwyt.pod.entity.PodRoleAreaAuth;

import java.util.List;

/**
 * Maps roles to opened areas; the deprecated methods are kept next to their replacements, which
 * work through open area ids.
 */
public interface PodRoleAreaAuthService {
    /**
     * 保存
     *
     * @param p
     */
    void save(PodRoleAreaAuthParam p);

    /**
     * 通过角色id查看一条数据
     *
     * @param roleId
     * @return
     */
    PodRoleAreaAuth findByRoleId(Long roleId);
    /**
     * 通过区域id删除一条数据
     * 
     * @param areaId
     */
    @Deprecated
    void deleteByAreaId(Long areaId);
    /**
     * 通过角色id删除一条数据
     *
     * @param roleId
     */
    void deleteByRoleId(Long roleId);

    /**
     * 根据角色ID查询区域ID
     *
     * @param roleId
     * @return
     */
    List<String> getOpenAreaIdsByRoleId(Long roleId);

    /**
     * 根据用户ID查询区域ID
     *
     * @param closeUserId
     * @return
     */
    List<String> getOpenAreaIdsByUserId(Long closeUserId);

    /**
     * 根据区域Id查询区域和其所有子区域ID
     * 
     * @param areaId
     * @return
     */
    @Deprecated
    List<Long> getAreaTreeIds(Long areaId);

    /**
     * 根据区域ID查询所有下级区域的openAreaId
     *
     * @param areaId
     * @return
     */
    List<String> getOpenAreaIds(Long areaId);

    /**
     * 从缓存或者数据库中获取二代区域id
     *
     * @param key
     * @param deptId
     * @return
     */
    PodLoginUserAreaAuthDTO getOpenAreaIds(String key, Long deptId);

    /**
     * 根据条件删除角色权限数据
     * @param openId
     */
    void deleteByOpenAreaId(String openId);
}
