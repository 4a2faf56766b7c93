package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanDetailBean;
import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 应急专项预案Service层
 *
 * @Title BpEmergencyContingencyPlanService
 */
public interface BpEmergencyContingencyPlanService {

    /**
     * 添加
     *
     * @param emergency 应急专项预案信息
     * @return 应急专项预案信息
     * @throws Exception 异常
     */
    BpEmergencyContingencyPlan add(BpEmergencyContingencyPlanEditBean emergency) throws Exception;

    /**
     * 更新
     *
     * @param emergency 应急专项预案信息
     * @throws Exception 异常
     */
    void update(BpEmergencyContingencyPlanEditBean emergency) throws Exception;

    /**
     * 分页查询应急专项预案信息
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 应急专项预案信息
     */
    Page<BpEmergencyContingencyPlanListBean> findByPage(Pageable pageable, BpEmergencyContingencyPlanListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 查询
     */
    BpEmergencyContingencyPlanDetailBean getById(Long id);

    /**
     * 根据id查询应急专项预案信息
     *
     * @param id id
     * @return 应急专项预案信息
     */
    BpEmergencyContingencyPlan findById(Long id);

    /**
     * 根据审核 改变状态
     *
     * @param id id
     */
    void changeState(Long id, Boolean state, String remark);
}
