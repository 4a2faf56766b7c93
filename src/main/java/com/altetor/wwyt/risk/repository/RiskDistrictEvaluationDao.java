/*
 * Spring Data JPA repository for RiskDistrictEvaluation records, offering only CRUD and
 * Specification-filtered paged queries.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

public interface RiskDistrictEvaluationDao extends JpaRepository<RiskDistrictEvaluation, Long> {

    /**
     * The caller builds the filter as a Specification, and the Pageable supplies the page, size
     * and sort.
     */
    Page<RiskDistrictEvaluation> findAll(Specification<RiskDistrictEvaluation> spec, Pageable pageable);

    @Override
    RiskDistrictEvaluation save(RiskDistrictEvaluation riskDistrictEvaluation);

    @Override
    void delete(RiskDistrictEvaluation riskDistrictEvaluation);

}
