/*
 * Maps a rehearsal plan row for MyBatis-Plus. It holds the plan's title, start time and content,
 * the chosen safety island and emergency card ids as JSON array text, its status, its actual start
 * and end times, and the alarm and evacuation counts. Tenant, org and audit columns are marked for
 * fill. Deletion is logical through the DELETED column. Accident points ride along in memory only.
 */
package com.altetor.wwyt.modular.emergency.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 应急演练计划（表 wwyt_pod_emergency_rehearse_plan，与 JPA 实体 PodEmergencyRehearsePlan 同表）。
 * id 由 SnowflakeIdUtil 生成后以字符串保存在对象中。
 */
@Data
@TableName("wwyt_pod_emergency_rehearse_plan")
public class RehearsePlanDo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.INPUT the caller must set the id before insert.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    private String id;

    @TableField("BUILD_ID")
    private String buildId;

    /**
     * Insert fill requires a MetaObjectHandler to set these values.
     */
    @TableField(value = "TENENT_ID", fill = FieldFill.INSERT)
    private Long tenentId;

    @TableField(value = "ORG_CODE", fill = FieldFill.INSERT)
    private String orgCode;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(value = "CREATE_TIME", fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(value = "CREATE_BY", fill = FieldFill.INSERT)
    private Long createBy;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(value = "UPDATE_TIME", fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    @TableField(value = "UPDATE_BY", fill = FieldFill.INSERT_UPDATE)
    private Long updateBy;

    /**
     * 演练标题
     */
    @TableField("PLAN_TITLE")
    private String planTitle;

    /**
     * 计划开始时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField("START_TIME")
    private LocalDateTime startTime;

    /**
     * 安全岛id列表（JSON 数组）
     */
    @TableField("SAFETY_ISLAND_IDS")
    private String safetyIslandIds;

    /**
     * 应急卡id列表（JSON 数组）
     */
    @TableField("EMERGENCY_CARD_IDS")
    private String emergencyCardIds;

    /**
     * 演练内容
     */
    @TableField("REHEARSE_CONTENT")
    private String rehearseContent;

    /**
     * 计划状态，见 EmergencyRehearsePlanStatusEnum；新建时为未开始
     */
    @TableField("PLAN_STATUS")
    private Integer planStatus = 0;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField("ACTUAL_START_TIME")
    private LocalDateTime actualStartTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField("ACTUAL_END_TIME")
    private LocalDateTime actualEndTime;

    /**
     * 一键报警次数
     */
    @TableField("ONE_KEY_ALARM_NUMS")
    private Integer onekeyAlarmNums;

    /**
     * 静止报警次数
     */
    @TableField("STILL_ALARM_NUMS")
    private Integer stillAlarmNums;

    /**
     * 未撤离人数
     */
    @TableField("UNEVACUAT_PERSON_NUMS")
    private Integer unevacuatPersonNums;

    /**
     * 已撤离人数
     */
    @TableField("EVACUATED_PERSON_NUMS")
    private Integer evacuatedPersonNums;

    /**
     * 到达安全岛人数
     */
    @TableField("REACHED_SAFETY_PERSON_NUMS")
    private Integer reachedSafetyPersonNums;

    /**
     * 附件id（BaseAttachmentRepo）
     */
    @TableField("ATTACHMENT_ID")
    private Long attachmentId;

    @TableLogic
    @TableField(value = "DELETED", fill = FieldFill.INSERT)
    private Integer deleted;

    /**
     * 事故点（不入库）
     */
    @TableField(exist = false)
    private List<AccidentPointDo> accidents;
}
