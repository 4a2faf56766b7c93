/*
 * Spring Data repository for major-hazard alarm messages. It combines inherited CRUD methods,
 * Querydsl predicates, Specification paging, derived finders and native SQL. Most custom queries
 * return the most recent rows by sorting descending and capping with the SQL limit clause.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhAlarmMessage;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * 重大危险源告警消息
 */
public interface MhAlarmMessageDao extends JpaRepository<MhAlarmMessage,Long>, QuerydslPredicateExecutor<MhAlarmMessage> {
    Page<MhAlarmMessage> findAll(Specification<MhAlarmMessage> specification, Pageable pageable);

    MhAlarmMessage save(MhAlarmMessage mhAlarmMessage);

    void delete(MhAlarmMessage mhAlarmMessage);

    /**
     * Returns the single newest message of a point by create_time, or null when the point has
     * none. It sorts on create_time, not alarm_time.
     */
    @Query(nativeQuery = true, value = "select * from wwyt_mh_alarm_message where monitoring_point_id = ?1 order by create_time desc limit 1")
    MhAlarmMessage selectLastAlarmMessage(Long mhMonitoringPointid);

    /**
     * Uses a strict greater-than on alarm_time and sorts oldest first, so a message stamped
     * exactly at date is excluded.
     */
    @Query(nativeQuery = true, value = "select  * from wwyt_mh_alarm_message where alarm_time > ?1 order by alarm_time asc")
    List<MhAlarmMessage> statsForCountInDay(LocalDateTime date);

    /**
     * Sorted descending by alarm_time and capped at total rows, so it returns the latest alarms
     * of the point, newest first.
     */
    @Query(nativeQuery = true, value = "select  * from wwyt_mh_alarm_message where monitoring_point_id = ?1 order by alarm_time desc limit ?2")
    List<MhAlarmMessage> selectLastAlarmMessagesOfMinitoringPoint(Long pointId,int total);

    /**
     * Derived counterpart that filters on createTime rather than alarmTime and has no ORDER BY, so
     * the row order is not fixed.
     */
    List<MhAlarmMessage> findByCreateTimeAfter(LocalDateTime date);

    /**
     * Merges two alarm tables into one feed and tags each row with a literal module column. Tenant
     * must match exactly, while org_code is matched as a prefix, so "A01" also matches "A0102".
     * UNION drops identical rows. The order and limit apply to the whole union, and "limit ?3,?4"
     * means offset then count: offset 20 and size 10 return rows 21 to 30.
     */
    @Query(nativeQuery = true,value = "" +
            "    select '重大危险源' as module,id,create_time,tenent_id,org_code,state from wwyt_mh_alarm_message " +
            " where tenent_id = ?1 and org_code like ?2%" +
            "    union " +
            "    select '风险分区' as module,id,create_time,tenent_id,org_code,state from wwyt_risk_evaluation_alarm_mesage e " +
            " where tenent_id = ?1 and org_code like ?2%" +
            "    order by create_time desc limit ?3,?4 ;")
    List<Tuple> selectAlarmMessageUnion(Long tenentId,String orgCode,int offset,int size);

    /**
     * Always capped at 100 rows, newest first by create_time, with no filter.
     */
    @Query(nativeQuery = true, value = "select  * from wwyt_mh_alarm_message order by create_time desc limit 0,100")
    List<MhAlarmMessage> findTop100OrderByCreateTimeDesc();

    @Query(nativeQuery = true, value = "select  * from wwyt_mh_alarm_message where state=?1 order by create_time desc limit 0,100")
    List<MhAlarmMessage> findTop100ByStateOrderByCreateTimeDesc(Integer todo);
}
