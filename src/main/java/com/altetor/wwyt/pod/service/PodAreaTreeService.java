package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.util.PageData;

import java.util.List;

/**
 * <p>区域树信息表服务类</p>
 *
 */
public interface PodAreaTreeService {

    /**
     * 保存区域树
     *
     * @param areaTreeList 区域树list
     */
    void add(List<PodAreaTree> areaTreeList) throws Exception;

    /**
     * 更新区域树
     *
     * @param areaTree 区域树实体
     */
    ResultBean update(PodAreaTree areaTree) throws Exception;


    /**
     * 根据 id删除
     *
     * @param id 当前区域ID
     */
    ResultBean delete(Long id);


    /**
     * 查询全部的区域树
     *
     * @return
     */
    List<AreaTreeDTO> findAll();

    /**
     * 根据 areaTreeName 查询
     *
     * @param areaTreeName
     * @return
     */
    PodAreaTree findByAreaTreeName(String areaTreeName);


    /**
     * 批量修改
     *
     * @param areaTrees
     */
    ResultBean updateBatch(List<PodAreaTree> areaTrees);


    /**
     * 根据当前区域id查询 该区域以及所有的子区域 对应的openAreaId
     *
     * @param areaTreeId 当前区域ID
     * @return
     */
    List<String> findOpenAreaIdByTreeId(Long areaTreeId);


    /**
     * Returns the raw tree entities, while findAll returns a converted DTO form.
     */
    List<PodAreaTree> findAllTrees();


    /**
     * 根据 id查询区域树
     *
     * @param id
     * @return
     */
    PodAreaTree getById(Long id);

    /**
     * Same as getById, but limited to one organization and tenant.
     */
    PodAreaTree getById(Long id, String orgCode, Long tenantId);

    /**
     * 根据区域树批量id查询
     *
     * @param ids
     * @return
     */
    List<PodAreaTree> findByAreaTreeIds(List<Long> ids);


    /**
     * 根据区域id 获取对应的所有区域树
     *
     * @param areaId 区域id
     * @return List<AreaTree>
     */
    List<PodAreaTree> findByRefAreaId(Long areaId);

    /**
     * 分页查询区域树
     *
     * @param name     区域名称
     * @param pageNum  页码
     * @param pageSize 页大小
     * @return PageData<PodAreaTree>
     */
    PageData<PodAreaTree> findPage(String name, Integer pageNum, Integer pageSize);


}
