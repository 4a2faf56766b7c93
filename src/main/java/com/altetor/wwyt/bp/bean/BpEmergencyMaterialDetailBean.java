package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 应急物资详情; 日期为 yyyy-MM-dd HH:mm:ss 文本
 */
@Data
public class BpEmergencyMaterialDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Dates are text here but Dates in BpEmergencyMaterialEditBean, which reads them as yyyy-MM-dd
     * from JSON. code appears here but not in the edit bean.
     */
    private Long id;

    /** 物资名称 */
    private String name;

    /** 物资编号 */
    private String code;

    /** 规格型号 */
    private String materialModel;

    /** 数量 */
    private Integer materialNumber;

    /** 存放位置(库房id) */
    private Long storageLocationId;

    /** 状态: 0 维修中, 1 完好 */
    private Integer state;

    /** 物资类别id */
    private Long materialTypeId;

    /** 用途 */
    private String purpose;

    /** 生产日期 */
    private String manufactureTime;

    /** 有效期 */
    private String expireTime;

    /** 购置日期 */
    private String payTime;

    /** 投用日期 */
    private String useTime;

    /** 生产厂家 */
    private String manufacturer;

    /** 所属单位 */
    private String subordinateUnits;

    /** 是否可回收 */
    private String isRecyclable;

    /** 备注 */
    private String remark;
}
