/*
 * MyBatis-Plus entity for one row of wwyt_pod_emergency_sn_area_status, recording a badge SN under
 * an emergency order together with the area it is in, its status, and its entry and exit times.
 * Lombok generates the accessors, a builder and both constructors. MyBatis-Plus generates the id
 * on insert via ASSIGN_ID when it is left null. Jackson writes inTime and outTime as "yyyy-MM-dd
 * HH:mm:ss" text.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 应急指令中人员工牌信息与所处位置状态 DO
 */
@TableName("wwyt_pod_emergency_sn_area_status")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmergencySnAreaStatusDO implements Serializable {

    /**
     * Pinned so serialized instances stay readable after fields change; altering it breaks
     * deserialization of data written earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 机构编码标识
     */
    private String buildId;

    /**
     * 租户
     */
    private Long tenantId;

    /**
     * 机构
     */
    private String orgCode;

    /**
     * 应急指令类型
     */
    private Integer emergencyType;

    /**
     * 关联应急指令ID
     */
    private Long emergencyId;

    /**
     * 工牌SN
     */
    private String sn;

    /**
     * 绑定的其他信息
     */
    private String snBinderInfo;

    /**
     * 人员工牌信息 所在区域类型
     */
    private Integer areaType;

    /**
     * 人员工牌信息 所在区域id
     */
    private Long areaId;

    /**
     * 人员工牌信息 所在区域名称
     */
    private String areaName;

    /**
     * 当前状态
     */
    private Integer status;

    /**
     * 进入本区域时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime inTime;

    /**
     * 离开本区域时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime outTime;

}
