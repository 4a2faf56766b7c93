package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BpMainMaterialDetailBean implements Serializable{

    /**
     * Existing field comments sit after each declaration, so Javadoc attaches them to the
     * following field instead.
     */
    private Long id;/**id*/
    private String type;
    private String code;/**推送编号*/
    private String chemName;/**专有物 ps:危险化学品名称*/
    private String chemCas;/**专有物 ps:危险化学品CAS号*/
    private String chemCategory;/**危险化学品类别*/
    private Long chemId;/**危险化学品id*/
    private String chemDangerType;/**危险类型*/
    private Long sustanceFormId;/**物质形态*/
    private String sustanceFormName;/**物质形态名称*/
    /**
     * Float carries about seven significant digits, so large yearly amounts lose precision.
     */
    private Float yearlyCost;/**年耗量*/
    private String yearlyCostUnit;/**年耗量单位*/
    /**
     * Arrays are compared by reference in the generated equals, so two beans with equal history
     * contents are still unequal unless they share the same array.
     */
    private String[] yearly;/**年耗量修改历史*/
    private String[] max;/**最大年存量修改历史*/
    private Float maxStorage;/**最大年存量*/
    private String maxStorageUnit;/**最大年存量单位*/
    private Long storePlaceId;/**存放地点id*/
    private String storePlaceName;/**存放地点名称*/
    private String isDangerousStorePlace;/**是否重大危险源*/
    private String isDangerousStorePlaceName;/**是否重大危险源名称*/
    private Long majorHazardId;/**重大危险源id*/
    private String majorHazardName;/**重大危险源名称*/
    private Integer majorHazardRiskLevel;/**重大危险源安全风险等级*/
    private Long manufatureTechId;/**生产工艺id*/
    private String manufatureTechName;/**生产工艺名称*/
    private String isMainRegulatoryHchTech;/**是否重点监管危险化工工艺*/
    private String isMainRegulatoryHchTechName;/**是否重点监管危险化工工艺名称*/
    private String  mainRegulatoryTech;/**重点监管工艺名称*/
    private String isDangerousChem;/**是否高度危险化学品*/
    private String isDangerousChemName;/**是否高度危险化学品名称*/
    private String isToxicChem;/**是否剧毒化学品*/
    private String isToxicChemName;/**是否剧毒化学品名称*/
    private String isMainRegulatoryHch;/**是否重点监管危险化学品*/
    private String isMainRegulatoryHchName;/**是否重点监管危险化学品名称*/
    private String safetyMethod;/**安全措施*/
    private String emergencyMethod;/**应急措施*/
    private String isEasyMakeDrug;/**是否易制毒*/
    private String isEasyMakeDrugName;/**是否易制毒名称*/
    private String isEasyExplode;/**是否易制爆*/
    private String isEasyExplodeName;/**是否易制爆名称*/


}
