/*
 * Manages RiskEvaluationAlarmMesage records: generic CRUD, an unfiltered page of entities, a
 * filtered page of list beans, and creation of a message when a risk level changes.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskAlarmMessageListBean;
import com.altetor.wwyt.risk.bean.RiskAlarmMessageListSearchBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskEvaluationAlarmMesageService {

    void add(RiskEvaluationAlarmMesage entity) throws Exception;

    void update(RiskEvaluationAlarmMesage entity) throws Exception;

    Page<RiskEvaluationAlarmMesage> findByPage(Pageable pageable);

    void delete(Long id);

    RiskEvaluationAlarmMesage findById(Long id);

    /**
     * Takes both the new and the old level, along with the risk point id and evaluation id.
     */
    void createRiskLevelChangeMessage(Long riskPointId, Long evaluationId, Integer newLevel, Integer oldLevel);

    /**
     * Unlike the overload above, this one returns list beans and applies a search bean.
     */
    Page<RiskAlarmMessageListBean> findByPage(Pageable pageable, RiskAlarmMessageListSearchBean searchBean);
}
