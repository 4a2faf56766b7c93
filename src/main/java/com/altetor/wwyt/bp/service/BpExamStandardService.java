package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpExamStandardDetailBean;
import com.altetor.wwyt.bp.bean.BpExamStandardEditBean;
import com.altetor.wwyt.bp.bean.BpExamStandardListBean;
import com.altetor.wwyt.bp.entity.BpExamStandard;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 考核标准Service层
 *
 * @Title BpExamStandardService
 */
public interface BpExamStandardService {

    /**
     * 添加
     *
     * @param standard 考核标准信息
     * @return 考核标准信息
     * @throws Exception 异常
     */
    BpExamStandard add(BpExamStandardEditBean standard) throws Exception;

    /**
     * 更新
     *
     * @param standard 考核标准信息
     * @throws Exception 异常
     */
    void update(BpExamStandardEditBean standard) throws Exception;

    /**
     * 列表
     *
     * @param pageable 分页参数
     * @param search   搜索条件
     * @return 考核标准信息
     */
    Page<BpExamStandardListBean> findByPage(Pageable pageable, BpExamStandardListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 详情
     */
    BpExamStandardDetailBean getById(Long id);

    /**
     * 根据id查询考核标准信息
     *
     * @param id id
     * @return 考核标准信息
     */
    BpExamStandard findById(Long id);

    /**
     * 根据id和审核人备注改变安全评分考核标准状态
     */
    void changeStateByAudit(Long id, Boolean state, String remarks);
}
