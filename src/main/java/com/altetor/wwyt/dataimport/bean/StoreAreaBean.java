/*
 * Holds one imported spreadsheet row about a storage area; EasyPOI fills each @Excel field from
 * the column with that header, and Lombok @Data adds accessors, equals and hashCode.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

@Data
public class StoreAreaBean {

    private int rowIndex;

    @Excel(name="库区编号")
    private String code;

    @Excel(name="库区名称")
    private String name;

    @Excel(name="周边安全防护距离m")
    private Double surrSafetyDistance;

    @Excel(name="与周边装置的距离m")
    private Double surrEquipmentDistance;

    @Excel(name="库区位置")
    private String location;

    @Excel(name="所处环境功能区")
    private String envFunctionArea;

    @Excel(name = "库区面积㎡")
    private Double storeaAreaSize;

    @Excel(name="相邻库房最小间距m")
    private Double nearbyStoreHouseMinDistance;

    @Excel(name="所属重大危险源编号")
    private String majorHazardUnitCode;
}
