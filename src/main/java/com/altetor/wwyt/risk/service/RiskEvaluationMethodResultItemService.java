/*
 * Declares CRUD for RiskEvaluationMethodResultItem entities and two single-result lookups within
 * one evaluation method: one by a level key string and one by a Float score value. Both lookups
 * return the entity rather than a list.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.entity.RiskEvaluationMethodResultItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskEvaluationMethodResultItemService {

    void add(RiskEvaluationMethodResultItem entity) throws Exception;

    void update(RiskEvaluationMethodResultItem entity) throws Exception;

    /**
     * Paging takes no filter; the only query input is the Pageable.
     */
    Page<RiskEvaluationMethodResultItem> findByPage(Pageable pageable);

    void delete(Long id);

    RiskEvaluationMethodResultItem findById(Long id);

    /**
     * 根据等级key和方法获取结果数据
     * @param method
     * @param levelKey
     * @return
     */
    RiskEvaluationMethodResultItem findByMethodAndLevelKey(String method,String levelKey);

    /**
     * 根据分值和方法获取结果数据
     * @param method
     * @param value
     * @return
     */
    RiskEvaluationMethodResultItem findByMethodAndValue(String method, Float value);
}
