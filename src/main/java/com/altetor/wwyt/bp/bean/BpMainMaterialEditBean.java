/*
 * A serializable, mutable bean that holds the editable fields of one main material entry: chemical
 * identity, yearly use and maximum storage with their units, storage place, major hazard source,
 * production process, safety and emergency measures, and several yes/no flags kept as strings.
 * Lombok generates the getters, setters, no-argument constructor, toString, equals and hashCode
 * from every field.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * The generated equals and hashCode cover every field, and Lombok compares the yearly and max
 * arrays by content.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class BpMainMaterialEditBean implements Serializable {
    /**
     * This is a boxed Long, so it may be null, and unlike chemCategory it has no NotNull
     * constraint.
     */
    private Long id;
    /**
     * 类型
     */
    private String type;

    /**
     * 序号
     */
    private String code;

    /**
     * 化学品名称
     */
    private String chemName;

    /**
     * CAS
     */
    private String chemCas;

    /**
     * 化学品目录序号
     */
    @NotNull(field = "危化品目录序号")
    private String chemCategory;

    /**
     * 化学品标识符
     */
    private Long chemProductId;

    /**
     * 危险分类
     */
    private String chemDangerType;

    /**
     * 物质形态id
     */
    private Long sustanceFormId;

    /**
     * 每年使用量
     */
    private Float yearlyCost;

    /**
     * 每年使用量单位
     */
    private String yearlyCostUnit;
    /**
     * Nothing in this bean ties yearly to yearlyCost or yearlyCostUnit, so each one is set on its
     * own.
     */
    private String[] yearly;
    /**
     * 最大存储量
     */
    private Float maxStorage;

    /**
     * 最大存储量单位
     */
    private String maxStorageUnit;
    /**
     * Like yearly, this array is independent of maxStorage and maxStorageUnit.
     */
    private String[] max;

    /**
     * 存储场所id
     */
    private Long storePlaceId;

    /**
     * 存储场所名称
     */
    private String storePlaceName;

    /**
     * 是否为危险化学品存储场所
     */
    private String isDangerousStorePlace;

    /**
     * 重大危险源id
     */
    private Long majorHazardId;

    /**
     * 重大危险源名称
     */
    private String majorHazardName;

    /**
     * 重大危险源物质风险等级
     */
    private Integer majorHazardRiskLevel;

    /**
     * 生产工艺id
     */
    private Long manufatureTechId;

    /**
     * 生产工艺名称
     */
    private String manufatureTechName;

    /**
     * 是否属于被重点监管的危险化工工艺
     */
    private String isMainRegulatoryHchTech;

    /**
     * 重点监管的工艺名称
     */
    private String mainRegulatoryTech;

    /**
     * 是否为危险化学品
     */
    private String isDangerousChem;

    /**
     * 是否为有毒物品
     */
    private String isToxicChem;

    /**
     * 是否为重点监管的危化品
     */
    private String isMainRegulatoryHch;

    /**
     * 安全措施
     */
    private String safetyMethod;

    /**
     * 应急措施
     */
    private String emergencyMethod;

    /**
     * 是否易制毒
     */
    private String isEasyMakeDrug;

    /**
     * 是否易制爆
     */
    private String isEasyExplode;
}
