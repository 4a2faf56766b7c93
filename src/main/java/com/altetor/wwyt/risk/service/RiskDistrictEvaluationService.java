/*
 * Declares create, update, paged listing, delete and id lookup for RiskDistrictEvaluation records;
 * add and update are the only methods that declare a checked exception.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskDistrictEvaluationService {

    void add(RiskDistrictEvaluation entity) throws Exception;

    void update(RiskDistrictEvaluation entity) throws Exception;

    Page<RiskDistrictEvaluation> findByPage(Pageable pageable);

    void delete(Long id);

    RiskDistrictEvaluation findById(Long id);
}
