/*
 * Declares CRUD for RiskEvaluationMethodItem entities plus two lookups that take an evaluation
 * method and a factor string and return lists of RiskEvaluationMethodItemBean instead of entities.
 * Both lookups have the same parameter list, so callers choose between findItems and
 * findItemsByFactor by name alone.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskEvaluationMethodItemBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationMethodItem;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskEvaluationMethodItemService {


    void add(RiskEvaluationMethodItem entity) throws Exception;

    void update(RiskEvaluationMethodItem entity) throws Exception;

    Page<RiskEvaluationMethodItem> findByPage(Pageable pageable);

    void delete(Long id);

    RiskEvaluationMethodItem findById(Long id);

    /**
     * 根据因素查找子项目
     * @param method
     * @param factor
     * @return
     */
    List<RiskEvaluationMethodItemBean> findItems(String method, String factor);

    /**
     * 根据因素查找子项目
     * @param method
     * @param factor
     * @return
     */
    List<RiskEvaluationMethodItemBean> findItemsByFactor(String method, String factor);
}
