package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpTargetResponsibilityDetailBean;
import com.altetor.wwyt.bp.bean.BpTargetResponsibilityEditBean;
import com.altetor.wwyt.bp.bean.BpTargetResponsibilityListBean;
import com.altetor.wwyt.bp.entity.BpTargetResponsibility;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 对应责任—Service
 */
public interface BpTargetResponsibilityService {

    /**
     * 根据条件查询对应责任列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpTargetResponsibilityListBean> findByPage(Pageable pageable, BpTargetResponsibilityListBean.Search search);

    /**
     * 根据ID删除对应责任
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询对应责任
     *
     * @param id
     * @return
     */
    BpTargetResponsibilityDetailBean getById(Long id);

    /**
     * 添加对应责任
     *
     * @param bean
     * @throws Exception
     */
    BpTargetResponsibility add(BpTargetResponsibilityEditBean bean) throws Exception;

    /**
     * 修改对应责任
     *
     * @param bean
     * @throws Exception
     */
    void update(BpTargetResponsibilityEditBean bean) throws Exception;

    /**
     * 根据ID查询对应责任
     *
     * @param id
     * @return
     */
    BpTargetResponsibility findById(Long id);

    /**
     * 改变状态
     *
     * @param id
     * @param state
     * @param remark
     */
    void changeStateByAudit(Long id, Boolean state, String remark);

    /**
     * A second state change driven by assessment, separate from the audit path in
     * changeStateByAudit; takes the same id, state and remark arguments.
     */
    void changeStateByAssessment(Long id, Boolean state, String remark);

    /**
     * Takes no arguments and returns string values, so any time range is fixed inside the
     * implementation.
     */
    List<String> findByTime();
}
