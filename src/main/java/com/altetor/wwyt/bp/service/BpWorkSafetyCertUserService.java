/*
 * Declares the certificate member operations: deletion by id, which may throw
 * BusinessRestrictionsException, a single BpWorkSafetyCertUser lookup, and a member detail list
 * for one work item.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCertUser;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.List;

/**
 * 安全作业证书成员—Service
 */
public interface BpWorkSafetyCertUserService {

    /**
     * 根据ID删除安全作业证书成员
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询安全作业证书成员
     *
     * @param id
     * @return
     */
    BpWorkSafetyCertUser findById(Long id);

    /**
     * Returns BpWorkSafetyApplyUserDetailBean items, the same bean type as the permit member
     * service, selected by a SafetyWorkTypes value and a work id.
     */
    List<BpWorkSafetyApplyUserDetailBean> findUsersByCertTypeAndWorkId(SafetyWorkTypes safetyWorkType, Long id);
}
