package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpEmergencyMaterialTypeEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialTypeListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyMaterialType;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @packageName com.altetor.wwyt.bp.service
 * @description 应急物资类型接口
 */

public interface BpEmergencyMaterialTypeService {
    /**
     * 添加
     *
     * @param materialType 应急物资类型信息
     * @return 应急物资类型信息
     * @throws Exception 异常
     */
    BpEmergencyMaterialType add(BpEmergencyMaterialTypeEditBean materialType) throws Exception;

    /**
     * 更新
     *
     * @param materialType 应急物资类型信息
     * @throws Exception 异常
     */
    void update(BpEmergencyMaterialTypeEditBean materialType) throws Exception;

    /**
     * 列表
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 应急物资类型信息
     */
    Page<BpEmergencyMaterialTypeListBean> findByPage(Pageable pageable, BpEmergencyMaterialTypeListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 详情
     */
    BpEmergencyMaterialType findById(Long id);

    /**
     * Returns every material type as list beans with no paging. Compare with findByPage when the
     * table may be large.
     */
    List<BpEmergencyMaterialTypeListBean> findAll();

    /**
     * 修改应急物资类别绑定物资数量
     */
    void updateMaterialCount(Long id);

    /**
     * 根据应急物资类别名字查是否有重复名字
     */
    boolean checkName(String name);

    /**
     * 应急物资类别批量导入
     */
    void save(List<Map<String, Object>> data) throws BusinessRestrictionsException;
}
