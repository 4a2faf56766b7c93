/*
 * Carries the data submitted when adding an enterprise record: identity and registration details,
 * address and contacts, classification and hazard flags, surrounding-environment details, staffing
 * counts and two attachments. Lombok's @Data generates the accessors, so the class holds no logic
 * of its own. The name field is the only one carrying a validation constraint, so every other
 * field may arrive null. Numbers use the wrapper types Long, Float and Integer, so a missing value
 * stays null and is not confused with zero. Yes/no facts such as hasMhhch and hasSecondDoor are
 * held as String, and their allowed values are not checked here.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import lombok.Data;

import java.io.Serializable;

@Data
public class BpEnterpriseInfoAddBean  implements Serializable {

    /** id */
    private Long id;

    /** 企业名称 */
    @NotNull(field = "企业名称")
    private String name;

    /** 统一社会信用代码 */
    private String unifiedSocialCreditCode;

    /** 省 */
    private String province;

    /** 省 */
    private String provinces;

    /** 省 */
    private String locationProvince;

    /** 市 */
    private String locationCity;

    /** 区 */
    private String locationDistrict;

    /** 街道 */
    private String locationStreet;

    /** 地址 */
    private String location;

    /** 注册地址 */
    private String registerAddress;

    /** 生产经营地址 */
    private String businessAddress;

    /** 注册资金 */
    private Float registeredCapital;

    /** 占地面积 */
    private Float floorArea;

    /** 邮编 */
    private String postcode;

    /** 注册成立日期 */
    private String registerDate;

    /** 法定代表人 */
    private String legalRepresentative;

    /** 公司电话 */
    private String telephone;

    /** 传真 */
    private String fax;

    /** 电子邮箱 */
    private String email;

    /** 网址 */
    private String website;

    /** 经济类型 */
    private String economicType1;

    /** 行业类型 */
    private String tradeType1;

    /** 监管类别 */
    private String superviseType1;

    /** 管理状态 */
    private String managementState;

    /** 生产地址产权 */
    private String productionPlacePropertyRight;

    /** 规模 */
    private String scale;

    /** 上级公司名称 */
    private String parentCompanyName;

    /** 安全等级：重要 一般 */
    private String safetyLevel;

    /** 危化品等级：低危、中危、高危、剧毒、易制毒、易制爆 */
    private String riskLevel;

    /** 属地安全监管单位 */
    private String safetySuperviseLevel;

    /** 企业类型 */
    private String companyType;

    /** 是否有重大危险源 */
    private String hasMhhch;

    /** 重大危险源类型 */
    private String mhhchLevel;

    /** 是否设置第二出入口 */
    private String hasSecondDoor;

    /** 第二出入口建设情况 */
    private String secondDoorBuildStatus;

    /** 近3年是否发生过死亡事故 */
    private String hasHchAccidentIn3years;

    /** 是否隧道 */
    private String hasHchTunnel;

    /** 安全监管机构 */
    private String safetySuperviseInstitution;

    /** 经纬度 */
    private String longitudeLatitude;

    /** 法定经营范围 */
    private String businessScope;

    /** 风险描述 */
    private String remark;

    /** 负责人 */
    private String principal;

    /** 平面文件 */
    private BaseAttachmentBean layoutPicture;

    /** 周边环境类型 */
    private String surroundingType;

    /** 周边名称 */
    private String surroundingName;

    /** 周边方位 */
    private String surroundingDirection;

    /** 最小距离 */
    private Integer surroundingMinDistance;

    /** 建筑结构 */
    private String surroundingArchitecture;

    /** 相邻建筑高度 */
    private Integer surroundingAdjacentBuildingHeight;

    /** 人数 */
    private Integer surroundingPeopleCount;

    /** 联系人 */
    private String surroundingContactName;

    /** 联系电话 */
    private String surroundingContactPhone;

    /** 手机 */
    private String surroundingContactMobile;

    /** 电子邮箱 */
    private String surroundingContactEmail;

    /** 经纬度 */
    private String surroundingLongitudeLatitude;

    /** 周边环境备注说明 */
    private String surroundingRemark;

    /** 单位从业人员 */
    private Integer stStaffCount;

    /** 暗合特种作业资格---特种作业人员数 */
    private Integer stSpecialWorkStaffCount;

    /** 暗合主要负责人、安全管理人员资格---专职安全生产管理人员数 */
    private Integer stFullTimeSafetyProductionManagerCount;

    /** 暗合主要负责人、安全管理人员资格---兼职安全生产管理人员数 */
    private Integer stPartimeTimeSafetyProductionManagerCount;

    /** 暗合应急管理人员资格---专职应急管理人员数 */
    private Integer stFullTimeEmergencyManagerCount;

    /** 暗合注册安全工程师资格---注册安全工程师数 */
    private Integer stRegisteredSafetyEngineerCount;

    /** 安全管理部门名称 */
    private String safetyManageInstitutionName;

    /** 安全管理机构职责 */
    private String safetyManageInstitutionDuty;

    /** 人员数 */
    private Integer safetyManageInstitutionStaffCount;

    /** 是否有专职安全管理人员 */
    private String hasFullTimeSafetyStaff;

    /** 企业形象 */
    private BaseAttachmentBean picture;

}
