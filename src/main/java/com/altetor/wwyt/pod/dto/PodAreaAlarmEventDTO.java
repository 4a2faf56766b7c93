/*
 * Serializable carrier for one area alarm event: its type, tenant, device serial, position,
 * handling state and times, plus the linked area references and area and video id lists. Lombok
 * generates accessors, equals/hashCode and a builder. With @Builder and no other constructor
 * annotation, instances come from builder() rather than a public no-argument constructor. The two
 * id lists carry JPA @Transient, so a persistence provider would skip them.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodAreaAlarmEventAreaRef;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Transient;

import lombok.Builder;
import lombok.Data;

/**
 * @description: 区域告警事件信息
 */
@Data
@Builder
public class PodAreaAlarmEventDTO implements Serializable {

    /**
     * Keeping this fixed lets earlier serialized instances still deserialize after compatible
     * field changes; changing it makes them fail.
     */
    private static final long   serialVersionUID = 6173086615354441133L;
    /**
     * ID
     */
    private Long                id;

    /**
     * 告警类型
     */
    private Integer             alarmType;

    /**
     * 企业编号
     */
    private String              orgCode;

    /**
     * 企业租户ID
     */
    private Long                tenentId;

    /**
     * 名称
     */
    private String              name;

    /**
     * 事件描述
     */
    private String              alarmInfo;

    /**
     * SN：设备序列号
     */
    private String              sn;

    /**
     * 所属区域
     */
    private String              areaName;

    /**
     * 位置X
     */
    private Double              x;

    /**
     * 位置Y
     */
    private Double              y;

    /**
     * 楼层
     */
    private String              floorNo;

    /**
     * 建筑编号
     */
    private String              buildId;

    /**
     * 处理状态
     */
    private Integer             status;

    /**
     * 处理时间
     */
    private Timestamp           handleTime;

    /**
     * 处理描述
     */
    private String              handleInfo;

    /**
     * 事件生成时间
     */
    private Timestamp           alarmTime;

    /**
     * 告警详情
     */
    private String              detail;

    /**
     * Held as a string, separate from the numeric id and from the Long values in areaIdList.
     */
    private String              openAreaId;

    private Long                personId;

    /**
     * 绑定类型
     */
    private Integer             bindType;

    /**
     * 告警关联的区域
     */
    private List<PodAreaAlarmEventAreaRef> areaRefs;

    /**
     * 区域ID列表
     */
    @Transient
    private List<Long>          areaIdList;
    /**
     * 视频ID列表
     */
    @Transient
    private List<Long>          videoIdList;

    /**
     * Nothing here keeps this text in step with alarmType, so callers must set both.
     */
    private String              typeName;


}
