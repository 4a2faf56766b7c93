/*
 * Contract for turning alarm type, person, area and area event type into description text.
 */
package com.altetor.wwyt.pod.alarm;

public interface PodAreaAlarmInfoIBuilder {

    String build(PodAreaAlarmEventTypeEnums typeEnums,
                 String personName, String areaName,
                 int areaEventType);

}
