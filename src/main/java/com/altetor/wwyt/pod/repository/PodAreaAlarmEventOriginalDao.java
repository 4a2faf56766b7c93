/*
 * Runs caller-supplied native SQL through the injected EntityManager and turns the raw rows into
 * alarm event objects by column position, or reads a single count value. Callers own the SQL text,
 * so its shape must match what each method casts.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Component;

@Component
public class PodAreaAlarmEventOriginalDao {

    @PersistenceContext
    EntityManager entityManager;


    /**
     * 根据sql获取  因为原始sql固定,所以默认字段写死
     * @param sql
     * @return
     */
    public List<PodAreaAlarmEvent> findBySql(String sql) {
        // The SQL must select exactly these columns in this order: id, alarm type, org code,
        // tenant, name, sn, area name, x, y, floor, build, status, handle time, handle info, alarm
        // info, alarm time, detail, open area id, type name, person id.
        Query query = entityManager.createNativeQuery(sql);
        List<PodAreaAlarmEvent> list = new ArrayList<>();

        List<Object[]> rtList = query.getResultList();
        for (Object[] objects : rtList) {
            PodAreaAlarmEvent event = new PodAreaAlarmEvent();
            // Column 0 must arrive as an Integer; it is unboxed and widened to long, so a Long or
            // BigInteger here throws ClassCastException.
            event.setId((long) (Integer) objects[0]);
            event.setAlarmType((Integer) objects[1]);
            event.setOrgCode((String) objects[2]);
            // The tenant column is concatenated into a string before parsing, so any numeric type
            // works, but a null value becomes "null" and throws NumberFormatException.
            event.setTenentId(Long.valueOf(objects[3] + ""));
            event.setName((String) objects[4]);
            event.setSn((String) objects[5]);
            event.setAreaName((String) objects[6]);
            event.setX((Double) objects[7]);
            event.setY((Double) objects[8]);
            event.setFloorNo((String) objects[9]);
            event.setBuildId((String) objects[10]);
            event.setStatus((Integer) objects[11]);
            // 仅已处理的报警带有处理时间和处理信息
            if ((Integer) objects[11]==0) {
                event.setHandleTime((Timestamp) objects[12]);
                event.setHandleInfo((String) objects[13]);
            }
            event.setAlarmInfo((String) objects[14]);
            event.setAlarmTime((Timestamp) objects[15]);
            event.setDetail((String) objects[16]);
            event.setOpenAreaId((String) objects[17]);
            event.setTypeName((String) objects[18]);
            // Alarm types 3 and 4 skip column 19, leaving personId unset; every other type must
            // supply an Integer there.
            if ((Integer) objects[1]!=3&& (Integer) objects[1]!=4) {
                event.setPersonId((long) (Integer) objects[19]);
            }
            list.add(event);
        }
        return list;
    }

    public int findCountBySql(String sql) {
        Query query = entityManager.createNativeQuery(sql);
        Object obj = query.getSingleResult();
        // The single result is cast to BigInteger, so the query must return exactly one row whose
        // value has that type; intValue keeps only the low 32 bits of larger counts.
        return ((BigInteger) obj).intValue();
    }
}
