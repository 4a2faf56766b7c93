/*
 * Holds one row of a production-facility Excel import: Easypoi fills each @Excel field from the
 * column with that header, and the javax.validation constraints let a validator reject rows
 * lacking a name or code or giving an unknown state.
 */
package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 *@description 生产装置
 **/
@Data
public class ProductionFacilityBean {

    /**
     * 行号
     */
    private int rowIndex;

    @Excel(name = "生产装置名称")
    @NotNull(message = "生产装置名称不能为空")
    private String name;

    @Excel(name = "生产装置编号")
    @NotNull(message = "生产装置编号不能为空")
    private String code;

    @Excel(name = "生产装置类型")
    private String type;

    @Excel(name = "设备型号")
    private String modelNo;

    @Excel(name = "是否关键装置")
    private String keyEquipment;

    @Excel(name = "所属部门")
    private String departName;

    @Excel(name = "装置状态")
    @Pattern(regexp = "(运行)|(停产)|(检修)", message = "装置状态只能为：运行、停产、检修")
    private String state;

    @Excel(name = "装置生产能力")
    private String productionAbility;

    @Excel(name = "装置技术条件")
    private String techCondition;

    @Excel(name = "所属重大危险源编号")
    private String majorHazardCode;

    /**
     * Held as one String, so all linked codes arrive in a single cell.
     */
    @Excel(name = "关联的监测点编号")
    private String minitorPointCodes;

    @Excel(name = "楼层")
    private Integer floor;

    @Excel(name = "所在位置")
    private String location;

}
