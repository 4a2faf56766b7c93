/*
 * Repository for alarm-rule user rows. Beyond inherited CRUD and Querydsl, it only adds removal of
 * all rows of one rule and has no lookup by rule.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhAlarmRuleUser;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface MhAlarmRuleUserDao extends JpaRepository<MhAlarmRuleUser,Long>,QuerydslPredicateExecutor<MhAlarmRuleUser> {
    Page<MhAlarmRuleUser> findAll(Specification<MhAlarmRuleUser> specification, Pageable pageable);

    MhAlarmRuleUser save(MhAlarmRuleUser mhAlarmRuleUser);

    void delete(MhAlarmRuleUser mhAlarmRuleUser);

    /**
     * Derived delete that loads and removes each matching row, so it must run within a
     * transaction.
     */
    void deleteByRuleId(Long ruleId);
}
