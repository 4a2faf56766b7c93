/*
 * Offers add and update with checked exceptions, delete, single and batch id lookups, and
 * bean-returning paged and single reads for RiskEmergencyCard records.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskEmergencyCard;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskEmergencyCardService {

    void add(RiskEmergencyCard entity) throws Exception;

    void update(RiskEmergencyCard entity) throws Exception;

    /**
     * Pages return RiskPromiseCardListBean, the same bean type that RiskPromiseCardService
     * returns.
     */
    Page<RiskPromiseCardListBean> findByPage(Pageable pageable);

    void delete(Long id);

    RiskEmergencyCard findById(Long id);

    List<RiskEmergencyCard> findByIdIn(List<Long> ids);

    RiskPromiseCardListBean findBeanById(Long id);
}
