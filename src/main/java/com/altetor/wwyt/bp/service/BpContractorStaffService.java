package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpContractorStaffDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorStaffEditBean;
import com.altetor.wwyt.bp.bean.BpContractorStaffListBean;
import com.altetor.wwyt.bp.entity.BpContractorStaff;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 承包商准入人员接口
 *
 * @Title BpContractorStaffService
 */
public interface BpContractorStaffService {

    /**
     * 添加
     *
     * @param bean 承包商准入人员信息
     * @return 承包商准入人员信息
     * @throws Exception 异常
     */
    BpContractorStaff add(BpContractorStaffEditBean bean) throws Exception;

    /**
     * 更新
     *
     * @param bean 承包商准入人员信息
     * @throws Exception 异常
     */
    void update(BpContractorStaffEditBean bean) throws Exception;

    /**
     * 分页查询承包商准入人员信息
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 承包商准入人员信息
     */
    Page<BpContractorStaffListBean> findByPage(Pageable pageable, BpContractorStaffListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 详情
     */
    BpContractorStaffDetailBean getById(Long id);

    /**
     * 根据id查询承包商准入人员信息
     *
     * @param staffId id
     * @return 承包商准入人员信息
     */
    BpContractorStaff findById(Long staffId);

}
