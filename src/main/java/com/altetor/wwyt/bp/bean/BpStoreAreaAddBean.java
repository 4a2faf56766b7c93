/*
 * Serves a store area for create, edit and detail alike. It holds the descriptive fields,
 * distances as Double, the major hazard link, the ids of monitoring points to bind on save, the
 * bound point beans for display, the house count and the audit columns. pointId starts as an empty
 * ArrayList, so iteration needs no null check unless a setter or a deserializer sets it to null.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 库区新增/编辑/详情
 */
@Data
public class BpStoreAreaAddBean implements Serializable {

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

    /** 所属重大危险源id */
    private Long majorHazardId;

    /** 绑定的监测点id */
    private List<Long> pointId = new ArrayList<>();

    /** 绑定的监测点 */
    private List<MhMonitoringPointBean> mhMonitoringPointBeans;

    /** 库房数量 */
    private Integer houses;

    /**
     * Audit times use LocalDateTime here, unlike the java.util.Date used in the tank area beans.
     */
    private Long createBy;

    private LocalDateTime createTime;

    private Long updateBy;

    private LocalDateTime updateTime;

    private String deleteFlag;

    private String orgCode;

    private Long tenentId;
}
