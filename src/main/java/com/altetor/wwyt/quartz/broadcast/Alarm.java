/*
 * Serializable Lombok holder for one alarm awaiting broadcast; a JPQL constructor expression calls
 * the all-args constructor, whose parameters follow field order, so reordering fields changes
 * which query value lands in which field.
 */
package com.altetor.wwyt.quartz.broadcast;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 待播报的报警：由 PodAreaAlarmEventDao.findAlarmings 以 JPQL 构造表达式生成
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Alarm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 建筑id
     */
    private String buildId;
    /**
     * 开放平台用户名（所属 license）
     */
    private String openUserName;
    /**
     * 标签 sn
     */
    private String sn;
    /**
     * 报警类型
     */
    private Integer alarmType;
    /**
     * 报警详情
     */
    private String detail;

}
