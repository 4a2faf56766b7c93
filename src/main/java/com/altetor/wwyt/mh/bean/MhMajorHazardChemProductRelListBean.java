package com.altetor.wwyt.mh.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.util.List;

import lombok.Data;

/**
 * A major hazard with its chemicals: the body of add and edit, and the answer of the detail
 * query.
 */
@Data
public class MhMajorHazardChemProductRelListBean {

    private Long id;

    /**
     * 系统编号
     */
    private String code;

    /**
     * The only constrained field; every other property may arrive null.
     */
    @NotNull(field = "重大危险源名称")
    private String name;

    /**
     * 等级：1一般装置 2危险装置 3重大危险装置
     */
    private String level;

    private String description;

    private String location;

    /**
     * 所在风险区域
     */
    private Long riskDistrictId;

    /**
     * The display name for riskDistrictId; this bean does not fill it from the id.
     */
    private String riskDistrictName;

    /**
     * R值
     */
    private Double rvalue;

    /**
     * 防雷设施是否定期检测：0否 1是
     */
    private String antiThunderFacilityPeriodlyChecked;

    private String surroundingName;

    private String surroundingType;

    /**
     * Integer, so a missing distance stays null rather than 0.
     */
    private Integer minDistance;

    private Integer personCountArround;

    private Integer surroundingSafeDistance;

    private String surroundingContact;

    private String surroundingContactPhone;

    /**
     * 投用时间
     */
    private String startUseTime;

    /**
     * Text, not a date, like startUseTime; parse it before comparing.
     */
    private String createTime;

    /**
     * 危化品标识（是/否）
     */
    private String hazardChemicalFlag;

    /**
     * 危险化学品及其存量
     */
    private List<MhMajorHazardChemProductRelAddBean> mhMajorHazardChemProductRels;
}
