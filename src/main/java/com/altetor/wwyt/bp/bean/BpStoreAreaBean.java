/*
 * Holds one store area for list views, with the same descriptive and distance fields as the add
 * bean. It adds the area's houses as BpStoreHouse entities plus the audit, soft-delete,
 * organisation and tenant columns. Unlike the add bean, it has no major hazard id, monitoring
 * points or house count.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.bp.entity.BpStoreHouse;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 库区列表项
 */
@Data
public class BpStoreAreaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 库区编码 */
    private String code;

    /** 库区名称 */
    private String name;

    /** 所在环境功能区 */
    private String envFunctionArea;

    /** 位置 */
    private String location;

    /** 所属重大危险源名称 */
    private String majorHazardUnit;

    /** 重大危险源企业编码 */
    private String majorHazardUnitCode;

    /** 库区面积 */
    private Double storeaAreaSize;

    /** 与相邻库房最小距离 */
    private Double nearbyStoreHouseMinDistance;

    /** 与周边设施距离 */
    private Double surrEquipmentDistance;

    /** 周边安全距离 */
    private Double surrSafetyDistance;

    /** 库区内库房 */
    private List<BpStoreHouse> bpStoreHouse;

    /**
     * Audit and housekeeping columns copied from the stored row.
     */
    private Long createBy;

    private LocalDateTime createTime;

    private Long updateBy;

    private LocalDateTime updateTime;

    private String deleteFlag;

    private String orgCode;

    private Long tenentId;
}
