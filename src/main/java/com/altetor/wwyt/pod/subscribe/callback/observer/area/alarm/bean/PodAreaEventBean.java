/*
 * Mutable Lombok data holder for one tag enter or leave event in an area, filled and reused by the
 * area-event observer.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.area.alarm.bean;

import lombok.Data;

@Data
public class PodAreaEventBean {
    private String  mac;
    private String  buildId;
    private String  openAreaId;
    private String  openAreaName;
    // 1进入-2离开
    private Integer eventType;
    // 绑定对象类型 LabelBindTypeEnum
    private Integer bindType;
    private Long    time;
    private Long    bindedId;

}
