/*
 * Declares CRUD for RiskShouldKnowCard entities, reusing RiskPromiseCardListBean as the type for
 * both the paged listing and the single-bean read.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskShouldKnowCard;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskShouldKnowCardService {

    void add(RiskShouldKnowCard entity) throws Exception;

    void update(RiskShouldKnowCard entity) throws Exception;

    Page<RiskPromiseCardListBean> findByPage(Pageable pageable);

    RiskShouldKnowCard findById(Long id);

    /**
     * Returns the bean form; findById above returns the entity.
     */
    RiskPromiseCardListBean findBeanById(Long id);

    void delete(Long id);
}
