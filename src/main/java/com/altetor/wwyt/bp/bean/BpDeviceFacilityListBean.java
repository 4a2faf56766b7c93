/*
 * Facility list row giving type, subtype and risk district as display names, with only the
 * district also kept as an id.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备设施列表项
 */
@Data
public class BpDeviceFacilityListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    /** 设施分类 */
    private String deviceTypeName;

    /** 补充分类 */
    private String subDeviceTypeName;

    /** 所属风险区域id */
    private Long districtId;

    /** 所属风险区域 */
    private String districtName;
}
