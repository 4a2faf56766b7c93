/*
 * Detail of one contractor activity scope: the edit bean's ids plus the positioning area's name
 * for display.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 承包商活动范围详情
 */
@Data
public class BpContractorActivitiesScopeDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 承包商id */
    private Long companyId;

    /** 定位区域id */
    private Long podAreaId;

    /** 定位区域名称 */
    private String podAreaName;
}
