/*
 * Spring Data JPA repository for RiskEvaluationMethodResultItem. It resolves the result item for a
 * given method and levelKey pair.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskEvaluationMethodResultItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

public interface RiskEvaluationMethodResultItemDao  extends JpaRepository<RiskEvaluationMethodResultItem, Long> {

    /**
     * Paged query whose filter comes from the caller's Specification.
     */
    Page<RiskEvaluationMethodResultItem> findAll(Specification<RiskEvaluationMethodResultItem> spec, Pageable pageable);

    @Override
    RiskEvaluationMethodResultItem save(RiskEvaluationMethodResultItem riskEvaluationMethodResultItem);

    @Override
    void delete(RiskEvaluationMethodResultItem riskEvaluationMethodResultItem);


    /**
     * Derived single-result query: returns null when no row matches and throws when several match
     * the same method and levelKey.
     */
    RiskEvaluationMethodResultItem findByMethodAndLevelKey(String method,String levelKey);
}
