/*
 * Carries one industrial pipeline record, with Lombok supplying the accessors and the validator
 * checking the three fields marked NotNull.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

@Data
public class BpIndustrialPipelineBean {
    private Long  id;
    private String uniCode;                 //统一编号
    /**
     * The field attribute holds the display label for this required value.
     */
    @NotNull(field = "管道编号")
    private String code;//管道编号
    @NotNull(field = "管道名称")
    private String name;//管道名称
    private String transportMedium;        //输送物料
    private String mediumState;           //物料形态
    private String transportAbility;//输送能力
    private Float length;//长度（米）
    @NotNull(field = "当前状态")
    private Integer currentState;
    private String currentStateName;
    private String material;//管道材质
    private String setupMethod;//安装方式
    private String isPressurePipeline;//是否为压力管道
    private String isPressurePipelineName;//是否为压力管道（名称）
    private String pressureLevel;//压力级别
    private String isHchPipeline;//是否为危化品管道
    private String isHchPipelineName;
    /**
     * The id and name are independent fields, and nothing here keeps them consistent.
     */
    private Long hchId;
    private String hchName;
    private String cas;//CAS号
    /**
     * Kept as a plain String, so no date format is checked by this class.
     */
    private String commissioningDate;//投用日期
    private Float  opPressureHighValue;//操作压力(高值)
    private Float  opPressureLowValue;//操作压力(低值)
    private Float opTemperatureHighValue;//操作温度(高值)
    private Float opTemperatureLowValue;//操作温度(低值)
    private Float actualOpTemperature   ;//实际操作温度（摄氏度）
    private Float   actualOpPressure      ;//实际操作压力（MPa）
    /**
     * This array sits beside separate low and high values, and nothing in this class keeps the two
     * forms in step.
     */
    private String[]   workPressureHighRange  ;//工作压力区间
    private Float   workPressureLowValue     ;//工作压力区间(低值）
    private Float   workPressureHighValue    ;//工作压力区间(高值）
    private String[]  workTemperatureRange    ;//工作温度区间
    private Float   workTemperatureLowValue ;//工作温度区间(低值）
    private Float   workTemperatureHighValue ;//工作温度区间(高值）
    private Float   designPressure          ;//设计压力（MPa）
}
