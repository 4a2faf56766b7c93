/*
 * Maps one spreadsheet row about a storage tank area; easypoi fills each annotated field from the
 * column whose header matches its name.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString for these fields.
 */
@Data
public class StoreTankAreaBean {

    /**
     * Has no Excel annotation, so no column fills it.
     */
    private int rowIndex;

    @Excel(name = "储罐区编号")
    private String code;

    @Excel(name = "储罐区名称")
    private String name;

    @Excel(name = "所在位置")
    private String location;

    @Excel(name = "所处环境功能区")
    private String inFunctionArea;

    /**
     * Numeric fields use wrapper types, so any of them may be null rather than zero.
     */
    @Excel(name = "周边安全防护距离m")
    private Float safeDistance;

    @Excel(name = "储罐区面积㎡")
    private Float area;

    /**
     * Yes-or-no columns are kept as raw text, not booleans.
     */
    @Excel(name = "有无围堰")
    private String hasCofferdam;

    @Excel(name = "围堰所围面积㎡")
    private Float cofferdamArea;

    @Excel(name = "储罐个数")
    private Integer tankCount;

    @Excel(name = "储存物质")
    private String storeMaterial;

    @Excel(name = "储罐区总容积m³")
    private Float volume;

    @Excel(name = "常规储存量m³")
    private Float nomalStorage;

    @Excel(name = "两罐间最小间距m")
    private Float minDistance;

    @Excel(name = "有无消防通道")
    private String hasFireChannel;

    @Excel(name = "装卸方式")
    private String loadMethod;

    @Excel(name = "装卸危险化学品种类")
    private String loadChemTypes;

    @Excel(name = "所属重大危险源")
    private String majorHazard;

    @Excel(name = "所属重大危险源编号")
    private String majorHazardCode;

}
