/*
 * Spring Data JPA repository for RiskPointEvaluationSclItem rows, offering only CRUD and paged
 * Specification queries.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

public interface RiskPointEvaluationSclItemDao extends JpaRepository<RiskPointEvaluationSclItem, Long> {

    /**
     * The caller's Specification filters the items, and the Pageable decides page, size and order.
     */
    Page<RiskPointEvaluationSclItem> findAll(Specification<RiskPointEvaluationSclItem> spec, Pageable pageable);

    @Override
    RiskPointEvaluationSclItem save(RiskPointEvaluationSclItem riskPointEvaluationSclItem);

    @Override
    void delete(RiskPointEvaluationSclItem riskPointEvaluationSclItem);

}
