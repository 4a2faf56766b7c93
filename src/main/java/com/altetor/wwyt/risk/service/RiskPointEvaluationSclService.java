/*
 * Declares CRUD for RiskPointEvaluationScl entities and doEvaluation, which takes a RiskPoint and
 * a RiskSclEvaluationBean and returns the resulting RiskPointEvaluationScl.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskSclEvaluationBean;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskPointEvaluationSclService {

    void add(RiskPointEvaluationScl entity) throws Exception;

    void update(RiskPointEvaluationScl entity) throws Exception;

    Page<RiskPointEvaluationScl> findByPage(Pageable pageable);

    void delete(Long id);

    RiskPointEvaluationScl findById(Long id);

    /**
     * Unlike add and update, it declares no checked exception.
     */
    RiskPointEvaluationScl doEvaluation(RiskPoint riskPoint, RiskSclEvaluationBean jlMethod);
}
