/*
 * Declares CRUD for RiskPromiseCard entities; paging and findBeanById return
 * RiskPromiseCardListBean rather than the entity, while findById returns the entity itself.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskPromiseCard;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskPromiseCardService {

    void add(RiskPromiseCard entity) throws Exception;

    void update(RiskPromiseCard entity) throws Exception;

    Page<RiskPromiseCardListBean> findByPage(Pageable pageable);

    void delete(Long id);

    RiskPromiseCard findById(Long id);

    /**
     * Gives the list-bean form of one card.
     */
    RiskPromiseCardListBean findBeanById(Long id);
}
