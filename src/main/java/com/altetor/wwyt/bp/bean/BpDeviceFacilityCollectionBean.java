/*
 * Storage-place option for materials. storePlaceId points at the facility summary row and deviceId
 * at the facility itself, two separate keys, with type id and name, code and name.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 物料存放地点(储罐/库房)选项
 */
@Data
public class BpDeviceFacilityCollectionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 设施汇总表id */
    private Long storePlaceId;

    /** 设施id */
    private Long deviceId;

    /** 设施分类id */
    private Long deviceTypeId;

    /** 设施分类名称 */
    private String deviceTypeName;

    private String code;

    private String name;
}
