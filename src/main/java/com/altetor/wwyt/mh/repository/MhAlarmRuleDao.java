/*
 * Spring Data repository for alarm rules. A rule either belongs to a monitoring point or is a
 * default rule marked by defaultConfig, and it is further keyed by level. Lookups combine one of
 * these owners with a level.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhAlarmRule;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * 重大危险源告警规则
 */
public interface MhAlarmRuleDao extends JpaRepository<MhAlarmRule,Long> ,QuerydslPredicateExecutor<MhAlarmRule> {
    Page<MhAlarmRule> findAll(Specification<MhAlarmRule> specification, Pageable pageable);

    MhAlarmRule save(MhAlarmRule mhAlarmRule);

    void delete(MhAlarmRule MhAlarmRule);

    // 返回默认规则
    List<MhAlarmRule> findByDefaultConfig(String config);

    /**
     * Single-result derived query: returns null when nothing matches, and Spring Data throws
     * IncorrectResultSizeDataAccessException if more than one rule matches.
     */
    MhAlarmRule findByDefaultConfigAndLevel(String config, Integer alarmLevel);

    MhAlarmRule findByMonitoringPointIdAndLevel(Long mhMonitorId, Integer level);

    List<MhAlarmRule> findByMonitoringPointId(Long mhMonitorId);

    /**
     * Returns each monitoring point id that has rules only once, through distinct.
     */
    @Query("select distinct(monitoringPointId) from MhAlarmRule where monitoringPointId != null")
    List<Long> findMonitorPointIdsHasRules();
}
