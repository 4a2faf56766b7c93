package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpEmergencyMaterialDetailBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyMaterial;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 应急物资Service层
 *
 * @Title BpEmergencyMaterialService
 */
public interface BpEmergencyMaterialService {

    /**
     * 添加
     *
     * @param material 应急物资信息
     * @return 应急物资信息
     * @throws Exception 异常
     */
    BpEmergencyMaterial add(BpEmergencyMaterialEditBean material) throws Exception;

    /**
     * 更新
     *
     * @param material 应急物资信息
     * @throws Exception 异常
     */
    void update(BpEmergencyMaterialEditBean material) throws Exception;

    /**
     * 列表
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 应急物资信息
     */
    Page<BpEmergencyMaterialListBean> findByPage(Pageable pageable, BpEmergencyMaterialListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 详情
     */
    BpEmergencyMaterialDetailBean getById(Long id);

    /**
     * 根据id查询应急物资信息
     *
     * @param id id
     * @return 应急物资信息
     */
    BpEmergencyMaterial findById(Long id);

}
