package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpExamAssessDetailBean;
import com.altetor.wwyt.bp.bean.BpExamAssessEditBean;
import com.altetor.wwyt.bp.bean.BpExamAssessListBean;
import com.altetor.wwyt.bp.entity.BpExamAssess;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 考核评定Service层
 *
 * @Title BpExamAssessService
 */
public interface BpExamAssessService {

    /**
     * 添加
     *
     * @param assess 考核评定信息
     * @return 考核评定信息
     * @throws Exception 异常
     */
    BpExamAssess add(BpExamAssessEditBean assess) throws Exception;

    /**
     * 更新
     *
     * @param assess 考核评定信息
     * @throws Exception 异常
     */
    void update(BpExamAssessEditBean assess) throws Exception;

    /**
     * 根据分页查询信息
     *
     * @param pageable 分页参数
     * @param search   分页搜索
     * @return 考核评定信息
     */
    Page<BpExamAssessListBean> findByPage(Pageable pageable, BpExamAssessListBean.Search search);

    /**
     * 删除
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 详情
     */
    BpExamAssessDetailBean getById(Long id);

    /**
     * 根据id查询考核评定信息
     *
     * @param id id
     * @return 考核评定信息
     */
    BpExamAssess findById(Long id);
}
