/*
 * Declares the safety work certificate operations. The generic add and update take a base edit
 * bean, a SafetyWorkTypes value and a remark, while fire certificates have their own methods that
 * use the fire permit beans. Listing, deletion that may throw BusinessRestrictionsException, and
 * lookups by id follow, along with a count and a statistics query over a time window.
 */
package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.MhRiskBroadcastBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertEditBaseBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCert;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 安全作业证书—Service
 */
public interface BpWorkSafetyCertService {

    /**
     * Adds a fire certificate from the fire permit add bean and returns the stored
     * BpWorkSafetyCert, whereas the generic add returns a String.
     */
    BpWorkSafetyCert addFireCert(BpWorkSafetyApplyFireAddBean bean) throws Exception;
    /**
     * 添加安全作业证书
     *
     * @param bean
     * @throws Exception
     */
    String add(BpWorkSafetyCertEditBaseBean bean, SafetyWorkTypes type, String remark) throws Exception;

    /**
     * 修改安全作业证书
     *
     * @param bean
     * @throws Exception
     */
    void update(BpWorkSafetyCertEditBaseBean bean, SafetyWorkTypes type, String remark) throws Exception;

    /**
     * Updates a fire certificate from the same bean type as addFireCert, but returns nothing.
     */
    void updateFireCert(BpWorkSafetyApplyFireAddBean bean) throws Exception;
    /**
     * 根据条件查询安全作业证书列表
     *
     * @param pageable
     * @param search
     * @return
     */
    Page<BpWorkSafetyApplyFireListBean> findByPage(Pageable pageable, BpWorkSafetyCertSearchBean search, SafetyWorkTypes type);

    /**
     * Lists fire certificates only. Unlike findByPage, it takes no SafetyWorkTypes argument.
     */
    Page<BpWorkSafetyApplyFireListBean> findByPageFire(Pageable pageable, BpWorkSafetyCertSearchBean search);

    /**
     * 根据ID删除安全作业证书
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    void delete(Long id) throws BusinessRestrictionsException;

    /**
     * 根据ID查询安全作业证书
     *
     * @param id
     * @return
     */
    BpWorkSafetyCert findById(Long id);

    /**
     * 根据ID查询安全作业证书详细信息
     *
     * @param id
     * @return
     */
    BpWorkSafetyCertDetailBean getById(Long id);


    /**
     * Returns a fire certificate's detail as BpWorkSafetyApplyFireEditBean, not as the
     * BpWorkSafetyCertDetailBean that getById returns.
     */
    BpWorkSafetyApplyFireEditBean findDetailByIdFire(Long id);

    /**
     * Returns a plain int and takes no filter arguments.
     */
    int specialWorkCount();

    /**
     * The two Date arguments bound the window, and the result is the certificate statistics type
     * nested in MhRiskBroadcastBean.
     */
    MhRiskBroadcastBean.SafetyWorkCertStats statsInProgressionCertsBetweenTime(Date currentDate, Date currentDateTimeFlash);
}
