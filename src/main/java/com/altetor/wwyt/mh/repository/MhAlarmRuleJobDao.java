/*
 * Repository for alarm-rule job rows keyed by ruleId. Callers can list or bulk-clear the rows of
 * one rule, next to the inherited CRUD and Querydsl methods.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhAlarmRuleJob;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface MhAlarmRuleJobDao extends JpaRepository<MhAlarmRuleJob,Long>,QuerydslPredicateExecutor<MhAlarmRuleJob> {
    Page<MhAlarmRuleJob> findAll(Specification<MhAlarmRuleJob> specification, Pageable pageable);

    MhAlarmRuleJob save(MhAlarmRuleJob mhAlarmRuleJob);

    void delete(MhAlarmRuleJob mhAlarmRuleJob);

    /**
     * Derived delete that needs a surrounding transaction. It removes every row carrying this rule
     * id.
     */
    void deleteByRuleId(Long ruleId);

    List<MhAlarmRuleJob> findByRuleId(Long ruleId);
}
