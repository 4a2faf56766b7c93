package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpContractorDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorEditBean;
import com.altetor.wwyt.bp.bean.BpContractorListBean;
import com.altetor.wwyt.bp.entity.BpContractor;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 承包商接口
 *
 * @Title BpContractorService
 */
public interface BpContractorService {

    /**
     * 添加
     *
     * @param bean        承包商信息
     * @param realAuthZip uid
     * @return 承包商信息
     * @throws Exception 异常
     */
    BpContractor add(BpContractorEditBean bean, String realAuthZip) throws Exception;

    /**
     * 更新
     *
     * @param bean        承包商信息
     * @param idCardImages 人脸库用户参数
     * @throws Exception 异常
     */
    void update(BpContractorEditBean bean, List<Map<String, Object>> idCardImages) throws Exception;

    /**
     * 分页查询
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 承包商信息
     */
    Page<BpContractorListBean> findByPage(Pageable pageable, BpContractorListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 详情
     *
     * @param id id
     * @return 详情
     */
    BpContractorDetailBean getById(Long id);

    /**
     * 根据id查询承包商信息
     *
     * @param contractorId 承包商id
     * @return 承包商信息
     */
    BpContractor findById(Long contractorId);

    /**
     * 选项1：启、禁用已存在的承包商准入人员
     */
    void staffCountOption(Long id, boolean status);

    /**
     * 获取POD区域树形架构
     *
     * @return 架构
     */
    List<Map<String, Object>> getPodAreaList();

    /**
     * 获取基础架构
     *
     * @return 基础架构
     */
    List<Map<String, Object>> findAll();

}
