/*
 * Holds one manufacturing process row for list display. The names of its linked monitoring points
 * are joined into one pointName string.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 生产工艺列表项
 */
@Data
public class BpManufacturingTechListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 工艺名称 */
    private String name;

    /** 反应类型 */
    private String reactionType;

    /** 是否重点监管危险工艺 */
    private String isKeyMonitoringDangerTech;

    /** 关联监测点名称, 以、分隔 */
    private String pointName;
}
