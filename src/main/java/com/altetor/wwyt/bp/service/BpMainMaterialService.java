package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpDeviceFacilityCollectionBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialDetailBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialEditBean;
import com.altetor.wwyt.bp.bean.BpMainMaterialListBean;
import com.altetor.wwyt.bp.entity.BpMainMaterial;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 主要原料Service层
 *
 * @Title BpMainMaterialService
 */
public interface BpMainMaterialService {

    /**
     * 添加
     *
     * @param material 主要原料信息
     * @return 主要原料信息
     * @throws Exception 异常
     */
    BpMainMaterial add(BpMainMaterialEditBean material) throws Exception;

    /**
     * 更新
     *
     * @param material 主要原料信息
     * @throws Exception 异常
     */
    void update(BpMainMaterialEditBean material) throws Exception;

    /**
     * 列表
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 主要原料信息
     */
    Page<BpMainMaterialListBean> findByPage(Pageable pageable, BpMainMaterialListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 详情
     */
    BpMainMaterialDetailBean getById(Long id);

    /**
     * 根据id查询主要原料信息
     *
     * @param id id
     * @return 主要原料信息
     */
    BpMainMaterial findById(Long id);

    /**
     * Returns the device and facility collection as beans with no argument, so the result is not
     * limited to any one material.
     */
    List<BpDeviceFacilityCollectionBean> getCollection();
}
