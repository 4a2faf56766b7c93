/*
 * Serves RiskEvaluationPlan records with CRUD, paged searches over a control-list view and a
 * district stable-risk view, and batch plan creation. Each batch method takes a list of ids
 * together with an EvaluationPlanStrategies value and a planned Date, one for the general plans
 * and one for district stable risk.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.EvaluationPlanStrategies;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanControlListBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanControlListSearchBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanStableListBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanStableListSearchBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationPlan;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskEvaluationPlanService {

    void add(RiskEvaluationPlan entity) throws Exception;

    void update(RiskEvaluationPlan entity) throws Exception;

    Page<RiskEvaluationPlan> findByPage(Pageable pageable);

    void delete(Long id);

    RiskEvaluationPlan findById(Long id);

    /**
     * This findByPage overload is picked by the control-list search bean and returns list beans
     * instead of entities.
     */
    Page<RiskEvaluationPlanControlListBean> findByPage(Pageable pageable, RiskEvaluationPlanControlListSearchBean searchBean);

    void batchMakePlan(List<Long> ids, EvaluationPlanStrategies strategies, Date planTime);

    Page<RiskEvaluationPlanStableListBean> findDistrictStableRiskByPage(Pageable pageable, RiskEvaluationPlanStableListSearchBean searchBean);

    void batchMakeDistrictStableRiskPlan(List<Long> idList, EvaluationPlanStrategies strategies, Date planTime);

    /**
     * Returns void and declares a checked exception, so nothing is handed back through its return
     * value.
     */
    void list(Pageable pageable, RiskEvaluationPlanControlListSearchBean searchBean) throws Exception;

    void print(Pageable pageable);
}
