/*
 * Spring Data JPA repository for RiskEvaluationAlarmMesage records, with CRUD, Specification and
 * Querydsl queries. It can also list every message whose createTime is strictly later than a given
 * instant, for example to collect messages created since a previous check.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * Querydsl support adds predicate-based filtering alongside the Specification query below.
 */
public interface RiskEvaluationAlarmMesageDao extends JpaRepository<RiskEvaluationAlarmMesage, Long>,QuerydslPredicateExecutor<RiskEvaluationAlarmMesage> {

    /**
     * Paged, Specification-filtered listing of alarm messages.
     */
    Page<RiskEvaluationAlarmMesage> findAll(Specification<RiskEvaluationAlarmMesage> spec, Pageable pageable);

    @Override
    RiskEvaluationAlarmMesage save(RiskEvaluationAlarmMesage riskEvaluationAlarmMesage);

    @Override
    void delete(RiskEvaluationAlarmMesage riskEvaluationAlarmMesage);

    /**
     * 获取某个时间之后创建的所有预警消息
     * @param time
     * @return
     */
    List<RiskEvaluationAlarmMesage> findByCreateTimeAfter(Date time);
}
