package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaAlarmEventAreaRef;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 报警事件与区域的关联 (REF_ID is the area id)
 */
public interface PodAreaAlarmEventAreaRefDao extends JpaRepository<PodAreaAlarmEventAreaRef, Long>, JpaSpecificationExecutor<PodAreaAlarmEventAreaRef> {

    /**
     * 按区域统计报警数: one row per area with AREA_ID (BigInteger) and NUM, for the alarms of the
     * build raised between start and end; a null areaIds counts every area.
     */
    @Query(value = "select CAST(r.REF_ID AS UNSIGNED) as AREA_ID, count(*) as NUM from wwyt_pod_area_alarm_event e "
            + "left outer join wwyt_pod_area_alarm_event_area_ref r on r.ALARM_EVENT_ID = e.ID "
            + "where r.REF_ID is not null and e.BUILD_ID = ?1 and e.ALARM_TIME >= ?2 and e.ALARM_TIME <= ?3 "
            + "and (COALESCE(?4) is null or r.REF_ID in (?4)) group by r.REF_ID", nativeQuery = true)
    List<Map<String, Object>> selectAreaAlarmEventIdByConditions(String buildId, Date start, Date end, List<Long> areaIds);
}
