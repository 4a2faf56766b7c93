/*
 * Spring Data JPA repository for RiskEvaluationPlan. Callers can get a single plan for a risk
 * point or a risk district, chosen as the first row under the Sort they pass in. They can also
 * list plans whose nextEvaluationTime falls within a window. Between includes both ends, so a plan
 * due exactly at start or end is returned.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskEvaluationPlan;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * In the findFirst methods the caller's Sort decides which plan counts as first; each returns null
 * when there are no plans.
 */
public interface RiskEvaluationPlanDao extends JpaRepository<RiskEvaluationPlan, Long> {

    /**
     * Paged query whose filter comes from the caller's Specification.
     */
    Page<RiskEvaluationPlan> findAll(Specification<RiskEvaluationPlan> spec, Pageable pageable);

    @Override
    RiskEvaluationPlan save(RiskEvaluationPlan riskEvaluationPlan);

    @Override
    void delete(RiskEvaluationPlan riskEvaluationPlan);

    /**
     * 按排序获取风险点的第一个评估计划
     *
     * @param riskPointId
     * @param sort
     * @return
     */
    RiskEvaluationPlan findFirstByRiskPointId(Long riskPointId, Sort sort);


    /**
     * 按排序获取风险车间的第一个评估计划
     *
     * @param riskDistrictId
     * @param sort
     * @return
     */
    RiskEvaluationPlan findFirstByRiskDistrictId(Long riskDistrictId, Sort sort);

    /**
     * 时间段内，评估到期
     * @param start
     * @param end
     * @return
     */
    List<RiskEvaluationPlan> findByNextEvaluationTimeBetween(Date start, Date end);
}
