/*
 * Repository for rows linking an alarm rule to inform channels, keyed by ruleId. findByRuleId and
 * deleteByRuleId let callers read or clear the whole channel set of one rule.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhAlarmRuleInformChannal;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface MhAlarmRuleInfoChannelDao extends JpaRepository<MhAlarmRuleInformChannal,Long>,QuerydslPredicateExecutor<MhAlarmRuleInformChannal> {
    Page<MhAlarmRuleInformChannal> findAll(Specification<MhAlarmRuleInformChannal> specification, Pageable pageable);

    MhAlarmRuleInformChannal save(MhAlarmRuleInformChannal mhAlarmRuleInformChannal);

    void delete(MhAlarmRuleInformChannal mhAlarmRuleInformChannal);

    /**
     * Derived delete: Spring Data loads the matching rows and removes each one. It requires an
     * active transaction, so callers must run it inside a transactional method.
     */
    void deleteByRuleId(Long ruleId);

    List<MhAlarmRuleInformChannal> findByRuleId(Long ruleId);
}
