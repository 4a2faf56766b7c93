/*
 * JSON body for adding or editing an emergency material. The four dates use JsonFormat yyyy-MM-dd,
 * so Jackson reads and writes them as day-only text. With no timezone attribute, the mapper's
 * configured zone applies. Unlike the list and detail beans it has no code field, and state is
 * numeric rather than the list's stateName text.
 */
package com.altetor.wwyt.bp.bean;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 应急物资新增/编辑 (JSON 提交)
 */
@Data
public class BpEmergencyMaterialEditBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 物资名称 */
    private String name;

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
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date manufactureTime;

    /** 有效期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date expireTime;

    /** 购置日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date payTime;

    /** 投用日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date useTime;

    /** 生产厂家 */
    private String manufacturer;

    /** 所属单位 */
    private String subordinateUnits;

    /** 是否可回收 */
    private String isRecyclable;

    /** 备注 */
    private String remark;
}
