/*
 * Holds one imported spreadsheet row about a storehouse; as in the storage-area bean, EasyPOI maps
 * each @Excel field by its header text and Lombok @Data generates the accessors.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

@Data
public class StoreHouseBean {

    /**
     * Not bound to any column, so it stays 0 unless set through its setter.
     */
    private int rowIndex;

    @Excel(name="库房编号")
    private String code;

    @Excel(name="库房名称")
    private String name;

    @Excel(name="所属库区名称")
    private String storeAreaName;

    @Excel(name="所属库区编号")
    private String storeAreaCode;

    /**
     * Boxed Integer, so it can stay null where a primitive would default to 0.
     */
    @Excel(name="库房序号")
    private Integer houseNo;

    @Excel(name="所在位置")
    private String location;

    @Excel(name="库房面积m³")
    private Double storeHouseSize;

    @Excel(name="有无防火墙")
    private String fireWallFlag;

    @Excel(name="库房形式")
    private String storeHouseForm;

    @Excel(name="设计储量t")
    private Double designStock;

    /**
     * Kept as text; this bean does no date parsing.
     */
    @Excel(name="投产日期")
    private String startUseTimeStr;

    /**
     * Yes/no answers here and in the following flag fields are held as raw strings, not booleans.
     */
    @Excel(name="是否设置自动喷淋")
    private String autoSprayFlag;

    @Excel(name="是否危化品仓库")
    private String hazardChemStoreFlag;

    @Excel(name="是否剧毒化学品仓库")
    private String hypertoxicHazardChemStoreFlag;

    @Excel(name="是否低温储存仓库")
    private String lowTemperatureStoreFlag;

    @Excel(name="火灾危险性分类")
    private String fireDangerType;

    @Excel(name="是否重点监管危险化学品")
    private String majorMonitoringChemFlag;

    @Excel(name="所属重大危险源编号")
    private String majorHazardUnitCode;
}
