/*
 * Spring Data JPA repository for RiskEvaluationMethodItem. The two derived finders select items of
 * one evaluation method, either by an exact subFactorCode or by the parent factor. A caller can
 * therefore fetch the items for a single sub-factor or for every sub-factor under a factor.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskEvaluationMethodItem;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Both derived finders require equality on each argument and return an empty list when nothing
 * matches.
 */
public interface RiskEvaluationMethodItemDao extends JpaRepository<RiskEvaluationMethodItem, Long> {

    /**
     * Paged query whose filter comes from the caller's Specification.
     */
    Page<RiskEvaluationMethodItem> findAll(Specification<RiskEvaluationMethodItem> spec, Pageable pageable);

    @Override
    RiskEvaluationMethodItem save(RiskEvaluationMethodItem riskEvaluationMethodItem);

    @Override
    void delete(RiskEvaluationMethodItem riskEvaluationMethodItem);

    /**
     * 获取指定方法的子因子的评估项
     *
     * @param method
     * @param subFactor
     * @return
     */
    List<RiskEvaluationMethodItem> findByMethodAndSubFactorCode(String method, String subFactor);


    /**
     * 获取父评估因子下面的所有评估指标
     * @param method
     * @param factor
     * @return
     */
    List<RiskEvaluationMethodItem> findByMethodAndFactor(String method, String factor);
}
