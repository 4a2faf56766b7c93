/*
 * Spring Data JPA repository for RiskPointEvaluationScl records, offering only CRUD and paged
 * Specification queries.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

public interface RiskPointEvaluationSclDao extends JpaRepository<RiskPointEvaluationScl, Long> {

    /**
     * The caller's Specification filters the results, and the Pageable decides page, size and
     * order.
     */
    Page<RiskPointEvaluationScl> findAll(Specification<RiskPointEvaluationScl> spec, Pageable pageable);

    @Override
    RiskPointEvaluationScl save(RiskPointEvaluationScl riskPointEvaluationScl);

    @Override
    void delete(RiskPointEvaluationScl riskPointEvaluationScl);

}
