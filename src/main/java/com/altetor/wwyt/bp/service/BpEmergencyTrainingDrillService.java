package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpEmergencyTrainingDrillEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyTrainingDrillListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyTrainingDrill;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.text.ParseException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 应急演训Service层
 *
 * @Title BpEmergencyTrainingDrillService
 */
public interface BpEmergencyTrainingDrillService {

    /**
     * 添加
     *
     * @param drill 应急演训信息
     * @return 应急演训信息
     * @throws Exception 异常
     */
    BpEmergencyTrainingDrill add(BpEmergencyTrainingDrillEditBean drill) throws Exception;

    /**
     * 更新
     *
     * @param drill 应急演训信息
     * @throws Exception 异常
     */
    void update(BpEmergencyTrainingDrillEditBean drill) throws Exception;

    /**
     * 分页查询应急演训信息
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 应急演训信息
     */
    Page<BpEmergencyTrainingDrillListBean> findByPage(Pageable pageable, BpEmergencyTrainingDrillListBean.Search search) throws ParseException;

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据id查询应急演训信息
     *
     * @param id id
     * @return 应急演训信息
     */
    BpEmergencyTrainingDrill findById(Long id);
}
