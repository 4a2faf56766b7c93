/*
 * Builds PodAreaAlarmEvent records for area alarms and for one-key alarms, filling location, area
 * and tenant fields plus a readable description. Both builders stamp the current time, set status
 * 1 and store the alarm type as the enum's ordinal. They delegate the text to getAlarmInfo, which
 * picks a template per alarm type from the values passed in.
 */
package com.altetor.wwyt.pod.alarm;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmData;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodLabelLocation;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 区域报警事件构造，报警需要描述信息
 */
public class PodAreaAlarmEventBuilder {
    /**
     * 构造 PodAreaAlarmEvent 实例
     */
    public static PodAreaAlarmEvent build(PodLabelLocation location, PodArea podArea, PodAreaAlarmEventTypeEnums typeEnums, String personName, int areaEventType) {
        PodAreaAlarmEvent event = new PodAreaAlarmEvent();
        event.setStatus(1);
        if (location != null) {
            event.setFloorNo(location.getFloorNo());
            // Coordinates are truncated toward zero, e.g. x 12.7 is stored as 12.0. getX and getY
            // must be non-null whenever location is given.
            event.setX(location.getX().intValue() * 1d);
            event.setY(location.getY().intValue() * 1d);
            event.setSn(location.getSn());
        }
        // Without podArea, the area, tenant and organization fields, alarm info and area id list
        // all stay unset.
        if (podArea != null) {
            event.setAreaName(podArea.getAreaName());
            event.setTenentId(podArea.getTenentId());
            event.setOrgCode(podArea.getOrgCode());
            event.setBuildId(podArea.getBuildId());
            event.setOpenAreaId(podArea.getOpenAreaId());
            event.setAlarmInfo(getAlarmInfo(typeEnums,
                    personName,
                    podArea.getAreaName(),
                    areaEventType,
                    podArea.getStayTime(),
                    podArea.getOverNum(),
                    podArea.getLackNum(),
                    podArea.getOverBoundaryInAlarmLatency(),
                    podArea.getOverBoundaryOutAlarmLatency(),
                    podArea.getOverNumLatency()));
            event.setAreaIdList(Lists.newArrayList(podArea.getId()));
        }


        event.setAlarmTime(new Timestamp(System.currentTimeMillis()));
        // typeEnums must be non-null. Storing its ordinal ties persisted values to the constant
        // order in PodAreaAlarmEventTypeEnums, so inserting a constant earlier shifts every later
        // code.
        event.setAlarmType(typeEnums.ordinal());
        return event;
    }


    //一键报警
    public static PodAreaAlarmEvent buildOneKeyAlarm(OneKeyAlarmData eventData,
                                                     PodLabelLocation location,
                                                     List<PodArea> podAreas,
                                                     PodAreaAlarmEventTypeEnums typeEnums, String personName) {
        List<Long> areaIds = Lists.newArrayList();
        String areaName = null;
        String openAreaId = "";
        Set<String> areaNameSet = new HashSet<>();
        // areaName stays null for the whole loop, so openAreaId is reassigned on each pass and
        // ends as the last area's open id. areaIds keeps every id in list order, duplicates
        // included, and podAreas must not be null.
        for (PodArea area : podAreas) {
            if (areaName == null) {
                openAreaId = area.getOpenAreaId();
            }
            areaNameSet.add(area.getAreaName());
            areaIds.add(area.getId());
        }
        // The HashSet removes duplicate names and sets the join order, so areas A, B, A give A/B
        // or B/A. With no areas, areaName stays null.
        if (!CollectionUtils.isEmpty(areaNameSet)) {
            for (String s : areaNameSet) {
                areaName = areaName == null ? s : areaName + "/" + s;
            }
        }

        PodAreaAlarmEvent event = new PodAreaAlarmEvent();
        event.setStatus(1);
        // Unlike build, sn is not copied, and tenant and organization are never set.
        if (location != null) {
            event.setFloorNo(location.getFloorNo());
            event.setX(location.getX().intValue() * 1d);
            event.setY(location.getY().intValue() * 1d);
        }
        event.setAreaName(areaName);
        event.setAlarmTime(new Timestamp(System.currentTimeMillis()));

        event.setBuildId(eventData.getBuildId());
        event.setOpenAreaId(openAreaId);
        event.setAlarmType(typeEnums.ordinal());
        // The ordinal is passed as areaEventType and the area values as null, because the one-key
        // template uses only the person name and label.
        event.setAlarmInfo(getAlarmInfo(typeEnums, personName, null, typeEnums.ordinal(), null, null, null, null, null, null));
        event.setAreaIdList(areaIds);

        return event;

    }


    /**
     * StringBuilder appends null arguments as the text null. Types without a branch here, such as
     * lowpower or overspeed, and a null typeEnums all return null.
     */
    public static String getAlarmInfo(PodAreaAlarmEventTypeEnums typeEnums,
                                      String personName, String areaName,
                                      int areaEventType,
                                      Integer stayTime, Integer overNum, Integer lackNum,
                                      Integer overBoundaryInAlarmLatency,
                                      Integer overBoundaryOutAlarmLatency, Integer overNumLatency) {

        if (PodAreaAlarmEventTypeEnums.oneKeyAlarm.equals(typeEnums)) {
            StringBuilder builder = new StringBuilder("");
            builder.append("【").append(personName).append("】")
                    .append("产生了").append("【").append(typeEnums.getAlarmType()).append("】");
            return builder.toString();
        }

        if (PodAreaAlarmEventTypeEnums.overBoundary.equals(typeEnums)) {
            StringBuilder builder = new StringBuilder("");
            // areaEventType 1 selects the entering wording and the in-latency. Any other value
            // selects the leaving wording and the out-latency, so 2 with an out-latency of 5
            // prints 5 minutes.
            builder.append("【").append(personName).append("】")
                    .append(areaEventType == 1 ? "进入" : "离开")
                    .append("【").append(areaName).append("】")
                    .append("【").append(areaEventType == 1 ? overBoundaryInAlarmLatency : overBoundaryOutAlarmLatency).append("分钟】")
                    .append("触发了").append("【").append(typeEnums.getAlarmType()).append("】");
            return builder.toString();
        }

        if (PodAreaAlarmEventTypeEnums.stayTimeout.equals(typeEnums)) {
            StringBuilder builder = new StringBuilder("");
            // Person P, area X and stayTime 30 give P staying in X for 30 minutes, followed by the
            // stay-timeout label.
            builder.append("【").append(personName).append("】")
                    .append("滞留在")
                    .append("【").append(areaName).append("】")
                    .append("【").append(stayTime).append("分钟】")
                    .append("触发了").append("【").append(typeEnums.getAlarmType()).append("】");
            return builder.toString();
        }

        if (PodAreaAlarmEventTypeEnums.overNum.equals(typeEnums)) {
            StringBuilder builder = new StringBuilder("");
            builder.append("【").append(areaName).append("】")
                    .append("多于").append("【").append(overNum).append("人】")
                    .append("【").append(overNumLatency).append("分钟】")
                    .append("发生了").append("【").append(typeEnums.getAlarmType()).append("】");
            return builder.toString();
        }
        if (PodAreaAlarmEventTypeEnums.lackNum.equals(typeEnums)) {
            StringBuilder builder = new StringBuilder("");
            // Unlike the over-count text, this one carries no latency.
            builder.append("【").append(areaName).append("】")
                    .append("少于").append("【").append(lackNum).append("人】")
                    .append("发生了").append("【").append(typeEnums.getAlarmType()).append("】");
            return builder.toString();
        }
        if (PodAreaAlarmEventTypeEnums.staticTimeout.equals(typeEnums)) {
            StringBuilder builder = new StringBuilder("");
            builder.append("【").append(personName).append("】").append("在").append("【")
                    .append(areaName).append("】").append("发生了").append("【")
                    .append(typeEnums.getAlarmType()).append("】");
            return builder.toString();
        }
        return null;
    }

}
