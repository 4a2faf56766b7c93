/*
 * Declares the permit quantification operations: deletion by id, which may throw
 * BusinessRestrictionsException, a single-entity lookup by id, and a list of edit beans selected
 * by work type and certificate id.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodEditBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyMethod;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;

/**
 * 安全作业许可量化
 */
public interface BpWorkSafetyApplyMethodService {

    /**
     * 根据ID删除安全作业许可量化
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询安全作业许可量化
     *
     * @param id
     * @return
     */
    BpWorkSafetyApplyMethod findById(Long id);

    /**
     * The lookup needs both the SafetyWorkTypes value and certId. It returns
     * BpWorkSafetyApplyMethodEditBean items rather than entities.
     */
    List<BpWorkSafetyApplyMethodEditBean> findByCertTypeAndId(SafetyWorkTypes type, Long certId);
}
