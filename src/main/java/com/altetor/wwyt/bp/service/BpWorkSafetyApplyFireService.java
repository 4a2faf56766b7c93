package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListSearchBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyFire;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 安全作业许可—Service
 */
public interface BpWorkSafetyApplyFireService {

    /**
     * 添加动火作业许可
     *
     * @param bean
     * @throws Exception
     */
    BpWorkSafetyApplyFire add(BpWorkSafetyApplyFireAddBean bean) throws Exception;

    /**
     * 修改动火作业许可
     *
     * @param bean
     * @throws Exception
     */
    void update(BpWorkSafetyApplyFireAddBean bean) throws Exception;

    /**
     * 根据条件查询动火作业许可列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpWorkSafetyApplyFireListBean> findByPage(Pageable pageable, BpWorkSafetyApplyFireListSearchBean search);

    /**
     * 根据ID删除动火作业许可
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询动火作业许可
     *
     * @param id
     * @return
     */
    BpWorkSafetyApplyFire findById(Long id);

    /**
     * 根据ID查询动火作业许可详细信息
     *
     * @param id
     * @return
     */
    BpWorkSafetyApplyFireEditBean findDetailById(Long id);
}
