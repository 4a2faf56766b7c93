/*
 * Declares the safety work consultation operations. It offers paged search, deletion that may
 * throw BusinessRestrictionsException, and lookups by id or by work type plus work id.
 * addOrUpdateWorkSafetyAudit takes a work type, a work id, a remark and a rootId, and returns the
 * stored entity. changeState and changeCheckState share one signature: a work type, a work id, an
 * Integer state and a String time.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpWorkSafetyAuditListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyAuditListSearchBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyAudit;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 安全作业生产会商—Service
 */
public interface BpWorkSafetyAuditService {

    /**
     * 根据条件查询安全作业生产会商列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpWorkSafetyAuditListBean> findByPage(Pageable pageable, BpWorkSafetyAuditListSearchBean search);

    /**
     * 根据ID删除安全作业生产会商
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询安全作业生产会商
     *
     * @param id
     * @return
     */
    BpWorkSafetyAudit findById(Long id);

    /**
     * 根据作业信息查询安全作业生产会商
     *
     * @param workType 作业类型
     * @param id       作业id
     * @return
     */
    BpWorkSafetyAudit findByTypeAndWorkId(SafetyWorkTypes workType, Long id);

    //添加安全作业生产会商
    BpWorkSafetyAudit addOrUpdateWorkSafetyAudit(SafetyWorkTypes workType, Long id, String remark, Long rootId);

    //生产会商审核证书
    void changeState(SafetyWorkTypes workType, Long id, Integer state, String time);

    //生产会商审核动火作业许可
    void changeCheckState(SafetyWorkTypes workType, Long id, Integer state, String time);

    /**
     * Takes the same Pageable and search bean as findByPage and returns the same list-bean page,
     * so callers can switch between the two.
     */
    Page<BpWorkSafetyAuditListBean> findByPageCheck(Pageable pageable, BpWorkSafetyAuditListSearchBean search);

}
