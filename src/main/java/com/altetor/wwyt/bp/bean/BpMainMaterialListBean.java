/*
 * Holds one main-material record describing a chemical's identity, hazard flags, quantities and
 * storage place, with a nested Search type carrying the same fields for filtering. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, so the class has no hand-written
 * logic. The outer bean and Search share no state and need no call order.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The generated equals and hashCode cover every field, including the yearly and max arrays, which
 * Lombok compares by their contents rather than by reference.
 */
@Data
public class BpMainMaterialListBean implements Serializable {
    // 主要物料id
    private Long id;

    // 物料属性
    private String type;

    // 物料编码
    private String code;

    // 化学品名称
    private String chemName;

    // 化学品CAS编号
    private String chemCas;

    // 化学品分类
    private String chemCategory;

    // 化学品ID
    private Long chemId;

    // 危险特性分类(1/2)
    private String chemDangerType;

    // 存在形态
    private Long sustanceFormId;

    // 年度计划产量/使用量/存储量
    private Float yearlyCost;
    /**
     * Unit text for yearlyCost; the Float holds only the number, so the two must be read and set
     * together.
     */
    private String yearlyCostUnit;
    /**
     * The only field besides storePlaceName that has no counterpart in Search, so it cannot be
     * filtered on.
     */
    private String[] yearly;
    private String[] max;

    // 最大存储量
    private Float maxStorage;
    /**
     * Unit text for maxStorage, kept apart from the numeric value in the same way as
     * yearlyCostUnit.
     */
    private String maxStorageUnit;

    // 初使用储存地点id(GIS上的点ID)
    private Long storePlaceId;
    // 初使用储存地点
    private String storePlaceName;
    // 是否有危险化学品在该区域内使用、存储(1/0)
    private String isDangerousStorePlace;

    // 毒性气体-重大危险源
    private Long majorHazardId;
    // 毒性气体-重大危险源-风险等级
    private Integer majorHazardRiskLevel;

    // 重点监管工艺
    private Long manufatureTechId;

    // 是否为重点监管的危险化学品工艺流程(1/0)
    private String isMainRegulatoryHchTech;
    // 重点监管的危险化学品工艺
    private String mainRegulatoryTech;
    // 是否为危险化学品(1/0)
    private String isDangerousChem;
    // 是否有毒物品(1/0)
    private String isToxicChem;
    // 是否属于《重点监管的危险化学品名录（第一版）》(1/0)
    private String isMainRegulatoryHch;
    // 遇水遇空气反应方式
    private String safetyMethod;
    // 火灾应急救烛器材
    private String emergencyMethod;
    // 是否为易制毒试剂(1/0)
    private String isEasyMakeDrug;
    // 是否为易制爆试剂(1/0)
    private String isEasyExplode;

    @Data
    public static class Search implements Serializable {
        // 主要物料id
        private Long id;

        // 物料属性
        private String type;

        // 物料编码
        private String code;

        // 化学品名称
        private String chemName;

        // 化学品CAS编号
        private String chemCas;

        // 化学品分类
        private String chemCategory;

        // 化学品ID
        private Long chemId;

        // 危险特性分类(1/2)
        private String chemDangerType;

        // 存在形态
        private Long sustanceFormId;

        // 年度计划产量/使用量/存储量
        private Float yearlyCost;
        /**
         * Paired with yearlyCost here as in the outer bean.
         */
        private String yearlyCostUnit;

        // 最大存储量
        private Float maxStorage;
        /**
         * Paired with maxStorage, mirroring the outer bean's unit field.
         */
        private String maxStorageUnit;

        // 初使用储存地点id(GIS上的点ID)
        private Long storePlaceId;
        // 是否有危险化学品在该区域内使用、存储(1/0)
        private String isDangerousStorePlace;

        // 毒性气体-重大危险源
        private Long majorHazardId;
        // 毒性气体-重大危险源-风险等级
        private Integer majorHazardRiskLevel;

        // 重点监管工艺
        private Long manufatureTechId;

        // 是否为重点监管的危险化学品工艺流程(1/0)
        private String isMainRegulatoryHchTech;
        // 重点监管的危险化学品工艺
        private String mainRegulatoryTech;
        // 是否为危险化学品(1/0)
        private String isDangerousChem;
        // 是否有毒物品(1/0)
        private String isToxicChem;
        // 是否属于《重点监管的危险化学品名录（第一版）》(1/0)
        private String isMainRegulatoryHch;
        // 遇水遇空气反应方式
        private String safetyMethod;
        // 火灾应急救烛器材
        private String emergencyMethod;
        // 是否为易制毒试剂(1/0)
        private String isEasyMakeDrug;
        // 是否为易制爆试剂(1/0)
        private String isEasyExplode;
    }

}
