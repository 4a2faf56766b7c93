/*
 * Declares CRUD for RiskPointEvaluationJha entities and doEvaluation, which takes a RiskPoint and
 * a RiskJhaEvaluationBean and returns the resulting RiskPointEvaluationJha.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskJhaEvaluationBean;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskPointEvaluationJhaService {

    void add(RiskPointEvaluationJha entity) throws Exception;

    void update(RiskPointEvaluationJha entity) throws Exception;

    Page<RiskPointEvaluationJha> findByPage(Pageable pageable);

    void delete(Long id);

    RiskPointEvaluationJha findById(Long id);


    /**
     * Unlike add and update, it declares no checked exception.
     */
    RiskPointEvaluationJha doEvaluation(RiskPoint riskPoint, RiskJhaEvaluationBean jlMethod);
}
