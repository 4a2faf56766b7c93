package com.altetor.wwyt.modular.emergency.service.bo;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 该实体类用作存放各个预案（实例）的区域关联关系.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmergencyRehearsePlanAreaCacheBO implements Serializable {

    /** 预演计划Id */
    private Long rehearsePlanId;
    /** 企业Id */
    private Long tenantId;
    /** 企业单位编号 */
    private String orgCode;
    /** 疏散区域Id与组织区域Id映射表 Map<Long疏散区域Id, Long组织机构区域Id> */
    private Map<Long, Long> evacuatedAreaIdAreaIdMap;
    /** 安全岛Id与组织区域Id映射表 Map<Long安全岛Id, Long组织机构区域Id> */
    private Map<Long, Long> safetyIslandIdAreaIdMap;
    /** 疏散区域Id与开放区域（区域UUID）映射表 Map<Long疏散区域Id, String开放区域UUID> */
    private Map<Long, String > evacuatedAreaIdOpenAreaIdMap;
    /** 安全岛Id与开放区域（UUID）映射表 Map<Long安全岛Id, String开放区域UUID> */
    private Map<Long, String> safetyIslandIdOpenAreaIdMap;

}
