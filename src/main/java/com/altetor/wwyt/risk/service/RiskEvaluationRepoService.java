/*
 * Works on RiskEvaluationRepo records, which act as references to risk point evaluations keyed by
 * EvaluationTypes and carrying an EvaluationStates value. Besides paging, lookup, update and
 * delete, it creates an entry for a RiskPoint, moves an evaluation between states by id, and reads
 * the most important or latest JHA and SCL evaluations.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.risk.bean.RiskEvaluationRepoListBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.enums.EvaluationStates;
import com.altetor.wwyt.risk.enums.EvaluationTypes;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskEvaluationRepoService {

    /**
     * Filters by the nested Search bean plus a separate evaluation type and state.
     */
    Page<RiskEvaluationRepoListBean> findByPage(Pageable pageable, RiskEvaluationRepoListBean.Search searchBean, EvaluationTypes type, EvaluationStates state);

    /**
     * Delete is the only operation here that declares BusinessRestrictionsException, so callers
     * have to handle that exception when deleting.
     */
    void delete(Long id) throws BusinessRestrictionsException;

    RiskEvaluationRepo findById(Long id);

    void update(RiskEvaluationRepo evaluation);

    /**
     * Besides the point and type, takes a trade string, a user id, the starting state and an
     * Integer continuous value, and returns the created entry.
     */
    RiskEvaluationRepo addRiskPointEvaluation(RiskPoint point, EvaluationTypes type, String trade, Long userId, EvaluationStates state, Integer continuous);

    /**
     * Needs the point id, type and evaluation id together to pick the static evaluation whose
     * state changes.
     */
    void updateStateForStaticEvaluationOfRiskPoint(Long pointId, EvaluationTypes type, EvaluationStates state, Long evaluationId);

    /**
     * Ties an evaluation id to a work safety certificate id.
     */
    void updateRelatedWorkSafetyCertInfo(Long evaluationId, Long certId);

    /**
     * The three transition methods from here on each take only an evaluation id, so the target
     * state is set by which method is called.
     */
    void evaluationTakeEffect(Long evaluationId);

    void evaluationAuditFail(Long evaluationId);

    void evaluationOutOfDate(Long evaluationId);

    /**
     * 根据风险点id和审核状态获取评估列表
     * @param riskPointId
     * @param state
     * @return
     */
    List<RiskEvaluationRepo> findByRiskPointIdAndState(Long riskPointId, EvaluationStates state);

    /**
     * 获取最新生效的评估记录引用
     * @param riskPointId
     * @param type
     */
    RiskEvaluationRepo findMostImportantByRiskPointIdAndType(Long riskPointId, EvaluationTypes type);

    /**
     * 获取风险点最新评估的jha
     * @param pointId
     * @return
     */
    RiskPointEvaluationJha findMostImportantJhaOfRiskPoint(Long pointId);

    /**
     * 获取最新的jha评估项目
     * @return
     */
    RiskPointEvaluationJha findLatestJhaEvaluation();

    /**
     * 获取风险点最新评估的scl
     * @param pointId
     * @return
     */
    RiskPointEvaluationScl findMostImportantSclOfRiskPoint(Long pointId);

    /**
     * 获取最新的scl评估项目
     * @return
     */
    RiskPointEvaluationScl findLatestSclEvaluation();
}
