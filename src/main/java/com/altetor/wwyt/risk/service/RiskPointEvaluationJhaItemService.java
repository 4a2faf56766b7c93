/*
 * Declares create, update, paged listing, delete and id lookup for RiskPointEvaluationJhaItem
 * entities; only add and update declare a checked Exception.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskPointEvaluationJhaItemService {

    void add(RiskPointEvaluationJhaItem entity) throws Exception;

    void update(RiskPointEvaluationJhaItem entity) throws Exception;

    Page<RiskPointEvaluationJhaItem> findByPage(Pageable pageable);

    void delete(Long id);

    RiskPointEvaluationJhaItem findById(Long id);
}
