/*
 * Carries a tank area for create or edit. It holds the code, name, size and capacity figures,
 * safety yes/no flags kept as strings, distances, the major hazard id and the ids of monitoring
 * points to bind. The position text travels in the field named bpStorageTankArea, not in a
 * location field.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 储罐区新增/编辑
 */
@Data
public class BpStorageTankAreaAddBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by create and edit, so this id may be absent.
     */
    private Long id;

    /** 统一编码 */
    private String code;

    /** 储罐区名称 */
    private String name;

    /** 面积 */
    private Float area;

    /** 储罐个数 */
    private Integer tankCount;

    /** 总容积 */
    private Float volume;

    /** 常规储量 */
    private Float nomalStorage;

    /** 储存物料 */
    private String storeMaterial;

    /** 是否有围堰 */
    private String hasCofferdam;

    /** 围堰面积 */
    private Float cofferdamArea;

    /** 是否有消防通道 */
    private String hasFireChannel;

    /** 所在功能区 */
    private String inFunctionArea;

    /** 是否构成重大危险源 */
    private String isMajorHazard;

    /** 装卸化学品种类 */
    private String loadChemTypes;

    /** 装卸方式 */
    private String loadMethod;

    /** 与周边最小距离 */
    private Float minDistance;

    /** 安全距离 */
    private Float safeDistance;

    /** 位置 */
    private String bpStorageTankArea;

    /** 所属重大危险源id */
    private Long mhMajorHazard;

    /** 绑定的监测点id */
    private List<Long> pointId;
}
