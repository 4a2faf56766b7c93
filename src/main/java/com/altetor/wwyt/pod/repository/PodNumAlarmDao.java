/*
 * Spring Data JPA repository for head-count alarm rows in wwyt_pod_num_alarm. getAlarms reads
 * untriggered alarms for one zero sn, open area, event type and event time. The two update methods
 * set TRIGGERED to 1 instead of deleting rows, so a handled alarm drops out of getAlarms.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.PodNumAlarmDto;
import com.altetor.wwyt.pod.entity.PodNumAlarm;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodNumAlarmDao extends JpaRepository<PodNumAlarm, Long>, JpaSpecificationExecutor<PodNumAlarm> {

    /**
     * Returns only untriggered alarms whose label has a binder. The left join to BaseUser leaves
     * iconId null when no user row matches the binder.
     */
    @Query("select new com.altetor.wwyt.pod.dto.PodNumAlarmDto(a.snZero,a.sn,a.eventType,a.openAreaId,a.areaName,a.x,a.y,a.lng,a.lat,a.floorNo,a.buildId,b.binderId,b.bindName,b.bindedType,c.iconId) from PodNumAlarm a left join PodLocationLable b on a.sn = b.sn left join BaseUser c on b.binderId = c.id where a.snZero = ?1 and a.openAreaId = ?2 and a.eventType = ?3 and a.eventTime = ?4 and a.triggered = 0 and b.binderId is not null")
    List<PodNumAlarmDto> getAlarms(String zeroSn,String openAreaId,Integer eventType,Long time);

    @Transactional
    @Query(value = "update wwyt_pod_num_alarm set TRIGGERED = 1 where SN_ZERO = ?1 and OPEN_AREA_ID = ?2 and EVENT_TYPE = ?3 and EVENT_TIME = ?4 and TRIGGERED = 0 ", nativeQuery = true)
    @Modifying
    void deleteAlarm(String zeroSn,String openAreaId,Integer eventType,Long time);

    /**
     * Marks every pending alarm for the area and event type with EVENT_TIME up to and including
     * time, across all zero sns.
     */
    @Transactional
    @Query(value = "update wwyt_pod_num_alarm set TRIGGERED = 1 where OPEN_AREA_ID = ?1 and EVENT_TYPE = ?2 and EVENT_TIME <= ?3 and TRIGGERED = 0 ", nativeQuery = true)
    @Modifying
    void deleteAlarms(String openAreaId,Integer eventType,Long time);
}
