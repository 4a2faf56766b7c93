/*
 * Serves a store house for create, edit and detail. It covers identity, the parent store area code
 * and name, size, form, design stock, start date, fire danger class, the major hazard link,
 * monitoring points and audit columns. Each Y/N flag is paired with a …Name field for its display
 * text, and the bean does not derive one from the other, so both must be set. @JsonFormat gives
 * startUseTime, a LocalDate with no time part, the yyyy-MM-dd pattern. pointId starts as an empty
 * list, while mhMonitoringPointBeans starts null.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 库房新增/编辑/详情
 */
@Data
public class BpStoreHouseAddBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by create, edit and detail, so this id may be absent on create.
     */
    private Long id;

    /** 库房编码 */
    private String code;

    /** 库房名称 */
    private String name;

    /** 所属库区编码 */
    private String storeAreaCode;

    /** 所属库区名称 */
    private String storeAreaName;

    /** 库房序号 */
    private Integer houseNo;

    /** 位置 */
    private String location;

    /** 库房面积 */
    private Double storeHouseSize;

    /** 是否防火墙布局 Y/N */
    private String fireWallFlag;

    /** 是否防火墙布局 */
    private String fireWallFlagName;

    /** 库房形式 */
    private String storeHouseForm;

    /** 设计储量 */
    private Double designStock;

    /** 开始使用日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate startUseTime;

    /** 是否安装自动喷淋 Y/N */
    private String autoSprayFlag;

    /** 是否安装自动喷淋 */
    private String autoSprayFlagName;

    /** 是否危化品库房 Y/N */
    private String hazardChemStoreFlag;

    /** 是否危化品库房 */
    private String hazardChemStoreFlagName;

    /** 是否剧毒危化品库房 Y/N */
    private String hypertoxicHazardChemStoreFlag;

    /** 是否剧毒危化品库房 */
    private String hypertoxicHazardChemStoreFlagName;

    /** 是否低温危化品库房 Y/N */
    private String lowTemperatureStoreFlag;

    /** 是否低温危化品库房 */
    private String lowTemperatureStoreFlagName;

    /** 火灾危险性等级 */
    private String fireDangerType;

    /** 是否重点监管危险化学品 Y/N */
    private String majorMonitoringChemFlag;

    /** 是否重点监管危险化学品 */
    private String majorMonitoringChemFlagName;

    /** 所属重大危险源id */
    private Long majorHazardId;

    /** 所属重大危险源名称 */
    private String majorHazardUnit;

    /** 重大危险源企业编码 */
    private String majorHazardUnitCode;

    /** 绑定的监测点id */
    private List<Long> pointId = new ArrayList<>();

    /** 绑定的监测点 */
    private List<MhMonitoringPointBean> mhMonitoringPointBeans;

    /**
     * Audit columns use LocalDateTime, unlike the java.util.Date used by the storage tank beans.
     */
    private Long createBy;

    private LocalDateTime createTime;

    private Long updateBy;

    private LocalDateTime updateTime;

    /**
     * Housekeeping columns carried with the row. tenentId keeps the spelling used across this
     * package.
     */
    private String deleteFlag;

    private String orgCode;

    private Long tenentId;
}
