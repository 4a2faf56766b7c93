/*
 * Carries the input for adding a link between a major hazard and a chemical product. Only
 * chemProductId has a NotNull constraint, so the request must supply it. Every other field,
 * including the numeric stock values, may be null.
 */
package com.altetor.wwyt.mh.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

/**
 * Lombok's equals and hashCode cover all fields, so two beans are equal only if relId, id and
 * every value match.
 */
@Data
public class MhMajorHazardChemProductRelAddBean {
    //关联id
    private Long relId;

    private Long id;

    /**
     * 重大危险源编号
     */
    private Long majorHazardId;
    /**
     * 危化品编号
     */
    @NotNull(field = "危化品编号")
    private Long chemProductId;
    /**
     * 危化品特性
     */
    private String chemProductFeature;
    /**
     * 物料状态
     */
    private String substanceStatus;
    /**
     * 操作压力
     */
    private String operationPressure;
    /**
     * 操作温度
     */
    private String operationTemperature;

    /**
     * 设计储量
     */
    private Double designStock;
    /**
     * 在线量
     */
    private Double stock;
    /**
     * 临界储量
     */
    private Double criticalStock;
    /**
     * 固定率
     */
    private Double fixRate;

    /**
     * These last three fields have no constraint, like all fields except chemProductId, so they
     * may arrive null.
     */
    private String usage;

    private String name;

    private String code;
}
