/*
 * Declares create, update, paged listing, delete and id lookup for RiskPointEvaluationSclItem
 * entities; only add and update declare a checked Exception.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskPointEvaluationSclItemService {

    void add(RiskPointEvaluationSclItem entity) throws Exception;

    void update(RiskPointEvaluationSclItem entity) throws Exception;

    Page<RiskPointEvaluationSclItem> findByPage(Pageable pageable);

    void delete(Long id);

    RiskPointEvaluationSclItem findById(Long id);
}
