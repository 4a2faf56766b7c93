package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeEditBean;
import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeListBean;
import com.altetor.wwyt.bp.entity.BpContractorActivitiesScope;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 承包商活动范围接口
 *
 * @Title BpContractorActivitiesScopeService
 */
public interface BpContractorActivitiesScopeService {

    /**
     * 添加
     *
     * @param scope 承包商活动范围信息
     * @return 承包商活动范围信息
     * @throws Exception 异常
     */
    BpContractorActivitiesScope add(BpContractorActivitiesScopeEditBean scope) throws Exception;

    /**
     * 更新
     *
     * @param scope 承包商活动范围信息
     * @throws Exception 异常
     */
    void update(BpContractorActivitiesScopeEditBean scope) throws Exception;

    /**
     * 分页查询承包商活动范围信息
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 承包商活动范围信息
     */
    Page<BpContractorActivitiesScopeListBean> findByPage(Pageable pageable, BpContractorActivitiesScopeListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 详情
     */
    BpContractorActivitiesScopeDetailBean getById(Long id);

    /**
     * 根据id查询承包商活动范围信息
     *
     * @param id id
     * @return 承包商活动范围信息
     */
    BpContractorActivitiesScope findById(Long id);
}
