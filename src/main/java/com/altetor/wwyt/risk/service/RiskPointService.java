/*
 * Central service for RiskPoint records. Beyond CRUD it runs evaluations: SCL and JHA each have an
 * older and a New request bean, and every evaluation call returns a RiskEvaluationRepo entry
 * rather than the method-specific entity. Further methods page risk points by related district, by
 * control level and by safety-control list, read evaluation detail and history, delete an
 * evaluation with a reason, and update a point's risk level, state and evaluation status.
 * queryEvaluationTemplate returns a plain Object, so callers must know from the type and
 * evaluationStatus what to cast it to.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskJhaEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationNewBean;
import com.altetor.wwyt.risk.bean.RiskLevelListBean;
import com.altetor.wwyt.risk.bean.RiskLevelListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointControlLevelBean;
import com.altetor.wwyt.risk.bean.RiskPointControlRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskPointEvaluationDetailBean;
import com.altetor.wwyt.risk.bean.RiskPointInDistrictListBean;
import com.altetor.wwyt.risk.bean.RiskPointListBean;
import com.altetor.wwyt.risk.bean.RiskPointSafetyControlListSearchBean;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationBean;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationNewBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.enums.EvaluationTypes;
import com.altetor.wwyt.risk.enums.RiskPointStates;

import javax.validation.Valid;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * The two doJhaEvaluation methods share one name and differ only by bean type, whereas the SCL
 * pair uses distinct names.
 */
public interface RiskPointService {

    /**
     * Add takes only the entity; update below takes the target id as a separate argument.
     */
    void add(RiskPoint entity) throws Exception;

    /**
     * The id of the point to change comes as its own argument next to the RiskPoint data.
     */
    void update(RiskPoint riskPoint, Long id) throws Exception;

    /**
     * Filtered by the nested RiskPointListBean.Search bean; the overload below filters by a
     * related id instead.
     */
    Page<RiskPointListBean> findByPage(Pageable pageable, RiskPointListBean.Search searchBean);

    /**
     * 根据评估区获取风险点
     *
     * @param pageable
     * @param relatedId
     * @return
     */
    Page<RiskPointListBean> findByPage(Pageable pageable, Long relatedId);

    /**
     * Deletes the point itself by id; a single evaluation is deleted through deleteEvaluation,
     * which also takes a reason string.
     */
    void delete(Long id);

    /**
     * Returns the entity, while the list and detail queries return beans.
     */
    RiskPoint findById(Long id);

    /**
     * Applies the level from a RiskPointControlLevelBean and returns nothing, so the result has to
     * be read back with findById or a list query.
     */
    void setControlLevel(RiskPointControlLevelBean controlLevelBean);

    /**
     * 获取风险等级管控登记
     *
     * @param pageable
     * @param searchBean
     * @return
     */
    Page<RiskLevelListBean> findRiskLevelControlPage(Pageable pageable, RiskLevelListSearchBean searchBean);

    /**
     * 查找一个区域内的风险点信息
     *
     * @param pageable
     * @param searchBean
     * @return
     */
    Page<RiskPointInDistrictListBean> findRiskPointsInDistrictPage(Pageable pageable, RiskPointControlRiskListSearchBean searchBean);

    /**
     * 进行sclEvaluation评估
     *
     * @param sclEvaluationBean
     * @return
     */
    RiskEvaluationRepo doSclEvaluation(RiskSclEvaluationBean sclEvaluationBean);

    /**
     * 进行sclEvaluation评估
     *
     * @param sclEvaluationBean
     * @return
     */
    RiskEvaluationRepo doSclEvaluationNew(RiskSclEvaluationNewBean sclEvaluationBean);

    /**
     * 进行jhaEvaluation评估
     *
     * @param jhaEvaluationBean
     * @return
     */
    RiskEvaluationRepo doJhaEvaluation(RiskJhaEvaluationBean jhaEvaluationBean);

    /**
     * 进行jhaEvaluation评估
     *
     * @param jhaEvaluationBean
     * @return
     */
    RiskEvaluationRepo doJhaEvaluation(RiskJhaEvaluationNewBean jhaEvaluationBean);

    /**
     * 查看评估详情
     *
     * @param evaluationId
     * @return
     */
    RiskPointEvaluationDetailBean queryEvaluationDetail(@Valid Long evaluationId);

    /**
     * 获取风险点评估的列表
     *
     * @param pageable
     * @param searchBean
     * @return
     */
    Page<RiskPointEvaluationDetailBean> findSafetyControlListPage(Pageable pageable, RiskPointSafetyControlListSearchBean searchBean);

    /**
     * 删除风险点的评估记录
     *
     * @param evaluationId
     * @param reason
     */
    void deleteEvaluation(@Valid Long evaluationId, @Valid String reason);

    /**
     * 获取风险评估记录
     *
     * @param pageable
     * @param riskPointId
     * @param searchBean
     * @return
     */
    Page<RiskPointEvaluationBean> findRiskPointEvaluationHistory(Pageable pageable, Long riskPointId, RiskPointSafetyControlListSearchBean searchBean);

    /**
     * 更新风险点风险等级
     *
     * @param riskPointId
     */
    void updateRiskPointRiskLevel(Long riskPointId);

    /**
     * 更新风险点状态
     *
     * @param id
     * @param state
     */
    void updateRiskPointState(Long id, RiskPointStates state);

    /**
     * 更新风险点评估状态
     *
     * @param riskPointId
     * @param type
     * @param newEvaluationId
     */
    void updateEvaluationStatus(Long riskPointId, EvaluationTypes type, Long newEvaluationId);

    /**
     * 查询风险点的评估模板项目
     *
     * @param riskPointId
     * @param type
     * @param evaluationStatus
     * @return
     */
    Object queryEvaluationTemplate(Long riskPointId, String type, boolean evaluationStatus);
}
