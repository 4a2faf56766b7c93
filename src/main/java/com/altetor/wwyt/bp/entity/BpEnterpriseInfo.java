/*
 * Maps one row of the wwyt_bp_enterprise_info table to a JPA entity holding an enterprise's
 * registration, address, classification, safety, surrounding-object and staffing data. Because the
 * @Id sits on getId, the mapping uses property access: the provider reads column names and sizes
 * from the getter annotations and moves state through the getter and setter pairs, while the
 * private fields only store values. The database assigns the key on insert, and JPA invokes the
 * two registered listeners on the entity's lifecycle callbacks. Equality and hashing depend on the
 * id alone, and toString prints the mapped properties one per line.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * The persistent class for the wwyt_bp_enterprise_info database table.<br>
 * 企业基本信息表
 */
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_bp_enterprise_info")
public class BpEnterpriseInfo implements Serializable {
    // region //// 字段定义
    private Long id;
    // These fields carry no annotations and are not read by the persistence provider directly.
    // With property access, a new field is persisted only once it gains an annotated getter and a
    // matching setter. The getter name, not the field name, then becomes the property name used in
    // queries.
    private String name;
    private String unifiedSocialCreditCode;
    private String province;
    private String locationProvince;
    private String locationCity;
    private String locationDistrict;
    private String locationStreet;
    private String registerAddress;
    private String businessAddress;
    private Float registeredCapital;
    private Float floorArea;
    private String postcode;
    private Date registerDate;
    private String legalRepresentative;
    private String telephone;
    private String fax;
    private String email;
    private String website;
    private String economicType1;
    private String economicType2;
    private String tradeType1;
    private String superviseType1;
    private String managementState;
    private String productionPlacePropertyRight;
    private String scale;
    private String parentCompanyName;
    private String safetyLevel;
    private String riskLevel;
    private String safetySuperviseLevel;
    private String companyType;
    private String hasMhhch;
    private String mhhchLevel;
    private String hasSecondDoor;
    private String secondDoorBuildStatus;
    private String hasHchAccidentIn3years;
    private String hasHchTunnel;
    private String safetySuperviseInstitution;
    private String longitudeLatitude;
    private String businessScope;
    private String remark;
    private String principal;
    private Long layoutPictureId;
    private String surroundingType;
    private String surroundingName;
    private String surroundingDirection;
    private Integer surroundingMinDistance;
    private String surroundingArchitecture;
    private Integer surroundingAdjacentBuildingHeight;
    private Integer surroundingPeopleCount;
    private String surroundingContactName;
    private String surroundingContactPhone;
    private String surroundingContactMobile;
    private String surroundingContactEmail;
    private String surroundingLongitudeLatitude;
    private String surroundingRemark;
    private Integer stStaffCount;
    private Integer stSpecialWorkStaffCount;
    private Integer stFullTimeSafetyProductionManagerCount;
    private Integer stPartimeTimeSafetyProductionManagerCount;
    private Integer stFullTimeEmergencyManagerCount;
    private Integer stRegisteredSafetyEngineerCount;
    private String safetyManageInstitutionName;
    private String safetyManageInstitutionDuty;
    private Integer safetyManageInstitutionStaffCount;
    private Long pictureId;
    private String hasFullTimeSafetyStaff;
    private Long tenentId;
    private String orgCode;
    // endregion

    public void setId(Long value) {
        // The provider calls this when it loads a row, and application code may call it too. Once
        // a non-null id is set, equals and hashCode treat the instance as that row, whatever its
        // other values are.
        this.id = value;
    }

    // IDENTITY leaves key generation to the database column, so id stays null on a new instance
    // until its insert runs. The column name is given exactly, so it does not depend on the
    // property name.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    // 企业名称
    @Column(name = "NAME", length = 100)
    public String getName() {
        // The value comes back as stored. The length of 100 on the annotation above sets the
        // column size used when the schema is generated from this mapping; nothing in this class
        // checks the length before a save.
        return this.name;
    }

    public void setName(String value) {
        // No trimming or validation happens here, so an empty string and null are stored as
        // different values.
        this.name = value;
    }

    // 统一社会信用代码
    @Column(name = "UNIFIED_SOCIAL_CREDIT_CODE", length = 30)
    public String getUnifiedSocialCreditCode() {
        // This column is only 30 characters wide. It has no unique constraint in this mapping, so
        // the same code can appear on more than one row as far as this class is concerned.
        return this.unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String value) {
        this.unifiedSocialCreditCode = value;
    }

    // 省份
    @Column(name = "PROVINCE", length = 30)
    public String getProvince() {
        return this.province;
    }

    public void setProvince(String value) {
        this.province = value;
    }

    // 地址定位省份
    @Column(name = "LOCATION_PROVINCE", length = 10)
    public String getLocationProvince() {
        // The location province, city, district and street are four separate columns of 10, 15, 20
        // and 100 characters. They are never combined here, so code that needs a full address must
        // join them itself.
        return this.locationProvince;
    }

    public void setLocationProvince(String value) {
        this.locationProvince = value;
    }

    // 地址定位市级
    @Column(name = "LOCATION_CITY", length = 15)
    public String getLocationCity() {
        return this.locationCity;
    }

    public void setLocationCity(String value) {
        this.locationCity = value;
    }

    // 地址定位区县级
    @Column(name = "LOCATION_DISTRICT", length = 20)
    public String getLocationDistrict() {
        return this.locationDistrict;
    }

    public void setLocationDistrict(String value) {
        this.locationDistrict = value;
    }

    // 地址定位街道
    @Column(name = "LOCATION_STREET", length = 100)
    public String getLocationStreet() {
        return this.locationStreet;
    }

    public void setLocationStreet(String value) {
        this.locationStreet = value;
    }

    // 注册地址
    @Column(name = "REGISTER_ADDRESS", length = 150)
    public String getRegisterAddress() {
        return this.registerAddress;
    }

    public void setRegisterAddress(String value) {
        this.registerAddress = value;
    }

    // 经营地址
    @Column(name = "BUSINESS_ADDRESS", length = 150)
    public String getBusinessAddress() {
        return this.businessAddress;
    }

    public void setBusinessAddress(String value) {
        this.businessAddress = value;
    }

    // 注册资金
    @Column(name = "REGISTERED_CAPITAL")
    public Float getRegisteredCapital() {
        // The boxed Float lets a missing value stay null instead of becoming 0. As a binary
        // floating type it holds decimal amounts approximately; for example, 0.1 is not stored
        // exactly.
        return this.registeredCapital;
    }

    public void setRegisteredCapital(Float value) {
        this.registeredCapital = value;
    }

    // 建筑面积
    @Column(name = "FLOOR_AREA")
    public Float getFloorArea() {
        return this.floorArea;
    }

    public void setFloorArea(Float value) {
        this.floorArea = value;
    }

    // 邮政编码
    @Column(name = "POSTCODE", length = 6)
    public String getPostcode() {
        // The 6-character column width is the only size rule on this value, and it comes from the
        // annotation; the setter accepts any string.
        return this.postcode;
    }

    public void setPostcode(String value) {
        this.postcode = value;
    }

    // 注册日期
    @Column(name = "REGISTER_DATE")
    public Date getRegisterDate() {
        // The same Date instance held by the entity is returned. A caller that mutates it changes
        // this entity's state without calling the setter.
        return this.registerDate;
    }

    public void setRegisterDate(Date value) {
        // The caller's Date reference is stored as is. Later changes to that object by the caller
        // show up in this entity.
        this.registerDate = value;
    }

    // 法定代表人
    @Column(name = "LEGAL_REPRESENTATIVE", length = 12)
    public String getLegalRepresentative() {
        return this.legalRepresentative;
    }

    public void setLegalRepresentative(String value) {
        this.legalRepresentative = value;
    }

    // 固定电话
    @Column(name = "TELEPHONE", length = 20)
    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String value) {
        this.telephone = value;
    }

    // 传真
    @Column(name = "FAX", length = 20)
    public String getFax() {
        return this.fax;
    }

    public void setFax(String value) {
        this.fax = value;
    }

    // 邮箱
    @Column(name = "EMAIL", length = 50)
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    // 网址
    @Column(name = "WEBSITE", length = 200)
    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String value) {
        this.website = value;
    }

    // 经济类型门类
    @Column(name = "ECONOMIC_TYPE_1", length = 20)
    public String getEconomicType1() {
        return this.economicType1;
    }

    public void setEconomicType1(String value) {
        this.economicType1 = value;
    }

    // 所属行业门类
    @Column(name = "TRADE_TYPE_1", length = 20)
    public String getTradeType1() {
        return this.tradeType1;
    }

    public void setTradeType1(String value) {
        this.tradeType1 = value;
    }

    // 监管行业门类
    @Column(name = "SUPERVISE_TYPE_1", length = 20)
    public String getSuperviseType1() {
        return this.superviseType1;
    }

    public void setSuperviseType1(String value) {
        this.superviseType1 = value;
    }

    // 经营状态
    @Column(name = "MANAGEMENT_STATE", length = 10)
    public String getManagementState() {
        return this.managementState;
    }

    public void setManagementState(String value) {
        this.managementState = value;
    }

    // 生产场地产权类型
    @Column(name = "PRODUCTION_PLACE_PROPERTY_RIGHT", length = 20)
    public String getProductionPlacePropertyRight() {
        return this.productionPlacePropertyRight;
    }

    public void setProductionPlacePropertyRight(String value) {
        this.productionPlacePropertyRight = value;
    }

    // 企业规模
    @Column(name = "SCALE", length = 100)
    public String getScale() {
        return this.scale;
    }

    public void setScale(String value) {
        this.scale = value;
    }

    // 上级公司名称
    @Column(name = "PARENT_COMPANY_NAME", length = 100)
    public String getParentCompanyName() {
        return this.parentCompanyName;
    }

    public void setParentCompanyName(String value) {
        this.parentCompanyName = value;
    }

    // 安全等级
    @Column(name = "SAFETY_LEVEL", length = 20)
    public String getSafetyLevel() {
        return this.safetyLevel;
    }

    public void setSafetyLevel(String value) {
        this.safetyLevel = value;
    }

    // 风险等级
    @Column(name = "RISK_LEVEL", length = 20)
    public String getRiskLevel() {
        return this.riskLevel;
    }

    public void setRiskLevel(String value) {
        this.riskLevel = value;
    }

    // 安全监督分级
    @Column(name = "SAFETY_SUPERVISE_LEVEL", length = 20)
    public String getSafetySuperviseLevel() {
        return this.safetySuperviseLevel;
    }

    public void setSafetySuperviseLevel(String value) {
        this.safetySuperviseLevel = value;
    }

    // 企业类型
    @Column(name = "COMPANY_TYPE", length = 20)
    public String getCompanyType() {
        return this.companyType;
    }

    public void setCompanyType(String value) {
        this.companyType = value;
    }

    // The code comes back as stored. This column allows 20 characters, while the HAS_SECOND_DOOR,
    // HAS_HCH_ACCIDENT_IN_3YEARS and HAS_HCH_TUNNEL columns below allow only 2.
    @Column(name = "HAS_MHHCH", length = 20)
    public String getHasMhhch() {
        return this.hasMhhch;
    }

    public void setHasMhhch(String value) {
        this.hasMhhch = value;
    }

    @Column(name = "MHHCH_LEVEL", length = 20)
    public String getMhhchLevel() {
        return this.mhhchLevel;
    }

    public void setMhhchLevel(String value) {
        this.mhhchLevel = value;
    }

    // 是否具有第二出口
    @Column(name = "HAS_SECOND_DOOR", length = 2)
    public String getHasSecondDoor() {
        // The value is a string limited to 2 characters, not a Boolean. Its meaning depends on
        // whatever codes callers write, since this class does not interpret it.
        return this.hasSecondDoor;
    }

    public void setHasSecondDoor(String value) {
        this.hasSecondDoor = value;
    }

    // 第二出口建设情况
    @Column(name = "SECOND_DOOR_BUILD_STATUS", length = 100)
    public String getSecondDoorBuildStatus() {
        return this.secondDoorBuildStatus;
    }

    public void setSecondDoorBuildStatus(String value) {
        this.secondDoorBuildStatus = value;
    }

    // 近三年内是否发生过事故
    @Column(name = "HAS_HCH_ACCIDENT_IN_3YEARS", length = 2)
    public String getHasHchAccidentIn3years() {
        return this.hasHchAccidentIn3years;
    }

    public void setHasHchAccidentIn3years(String value) {
        this.hasHchAccidentIn3years = value;
    }

    // 是否存在管廊
    @Column(name = "HAS_HCH_TUNNEL", length = 2)
    public String getHasHchTunnel() {
        return this.hasHchTunnel;
    }

    public void setHasHchTunnel(String value) {
        this.hasHchTunnel = value;
    }

    // 安全监管机构
    @Column(name = "SAFETY_SUPERVISE_INSTITUTION", length = 100)
    public String getSafetySuperviseInstitution() {
        return this.safetySuperviseInstitution;
    }

    public void setSafetySuperviseInstitution(String value) {
        this.safetySuperviseInstitution = value;
    }

    // 企业经纬度
    @Column(name = "LONGITUDE_LATITUDE", length = 200)
    public String getLongitudeLatitude() {
        // Both coordinates share one string of up to 200 characters. No parsing or format check
        // happens in this class.
        return this.longitudeLatitude;
    }

    public void setLongitudeLatitude(String value) {
        this.longitudeLatitude = value;
    }

    // 经营范围
    @Column(name = "BUSINESS_SCOPE", length = 500)
    public String getBusinessScope() {
        return this.businessScope;
    }

    public void setBusinessScope(String value) {
        this.businessScope = value;
    }

    // 备注
    @Column(name = "REMARK", length = 500)
    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    // 负责人
    @Column(name = "PRINCIPAL", length = 12)
    public String getPrincipal() {
        // The 12-character limit matches LEGAL_REPRESENTATIVE and SURROUNDING_CONTACT_NAME.
        return this.principal;
    }

    public void setPrincipal(String value) {
        this.principal = value;
    }

    // 平面布局图
    @Column(name = "LAYOUT_PICTURE_ID")
    public Long getLayoutPictureId() {
        // The picture is kept as a bare Long id with no JPA association. Loading this entity
        // therefore never loads the referenced row, and the id is not checked against that row
        // here.
        return this.layoutPictureId;
    }

    public void setLayoutPictureId(Long value) {
        this.layoutPictureId = value;
    }

    // 周边对象类型
    @Column(name = "SURROUNDING_TYPE", length = 20)
    public String getSurroundingType() {
        // This entity carries a single set of surrounding-object columns. It can record at most
        // one surrounding object per enterprise row.
        return this.surroundingType;
    }

    public void setSurroundingType(String value) {
        this.surroundingType = value;
    }

    // 周边对象名称
    @Column(name = "SURROUNDING_NAME", length = 100)
    public String getSurroundingName() {
        return this.surroundingName;
    }

    public void setSurroundingName(String value) {
        this.surroundingName = value;
    }

    // 周边对象方向
    @Column(name = "SURROUNDING_DIRECTION", length = 100)
    public String getSurroundingDirection() {
        return this.surroundingDirection;
    }

    public void setSurroundingDirection(String value) {
        this.surroundingDirection = value;
    }

    // 周边对象最小间距
    @Column(name = "SURROUNDING_MIN_DISTANCE")
    public Integer getSurroundingMinDistance() {
        // The value is a boxed Integer, so an unrecorded distance is null rather than 0. No unit
        // is applied or converted in this class.
        return this.surroundingMinDistance;
    }

    public void setSurroundingMinDistance(Integer value) {
        this.surroundingMinDistance = value;
    }

    // 周边建筑情况
    @Column(name = "SURROUNDING_ARCHITECTURE", length = 100)
    public String getSurroundingArchitecture() {
        return this.surroundingArchitecture;
    }

    public void setSurroundingArchitecture(String value) {
        this.surroundingArchitecture = value;
    }

    // 周边建筑高度
    @Column(name = "SURROUNDING_ADJACENT_BUILDING_HEIGHT")
    public Integer getSurroundingAdjacentBuildingHeight() {
        return this.surroundingAdjacentBuildingHeight;
    }

    public void setSurroundingAdjacentBuildingHeight(Integer value) {
        this.surroundingAdjacentBuildingHeight = value;
    }

    // 周边人员(人)
    @Column(name = "SURROUNDING_PEOPLE_COUNT")
    public Integer getSurroundingPeopleCount() {
        return this.surroundingPeopleCount;
    }

    public void setSurroundingPeopleCount(Integer value) {
        this.surroundingPeopleCount = value;
    }

    // 周边联系人
    @Column(name = "SURROUNDING_CONTACT_NAME", length = 12)
    public String getSurroundingContactName() {
        return this.surroundingContactName;
    }

    public void setSurroundingContactName(String value) {
        this.surroundingContactName = value;
    }

    // 周边联系固话
    @Column(name = "SURROUNDING_CONTACT_PHONE", length = 20)
    public String getSurroundingContactPhone() {
        return this.surroundingContactPhone;
    }

    public void setSurroundingContactPhone(String value) {
        this.surroundingContactPhone = value;
    }

    // 周边联系手机
    @Column(name = "SURROUNDING_CONTACT_MOBILE", length = 20)
    public String getSurroundingContactMobile() {
        return this.surroundingContactMobile;
    }

    public void setSurroundingContactMobile(String value) {
        this.surroundingContactMobile = value;
    }

    // 周边联系邮箱
    @Column(name = "SURROUNDING_CONTACT_EMAIL", length = 50)
    public String getSurroundingContactEmail() {
        return this.surroundingContactEmail;
    }

    public void setSurroundingContactEmail(String value) {
        this.surroundingContactEmail = value;
    }

    // 周边经纬度
    @Column(name = "SURROUNDING_LONGITUDE_LATITUDE", length = 200)
    public String getSurroundingLongitudeLatitude() {
        return this.surroundingLongitudeLatitude;
    }

    public void setSurroundingLongitudeLatitude(String value) {
        this.surroundingLongitudeLatitude = value;
    }

    // 周边备注
    @Column(name = "SURROUNDING_REMARK", length = 500)
    public String getSurroundingRemark() {
        return this.surroundingRemark;
    }

    public void setSurroundingRemark(String value) {
        this.surroundingRemark = value;
    }

    // 在册人数
    @Column(name = "ST_STAFF_COUNT")
    public Integer getStStaffCount() {
        // The count columns from here to SAFETY_MANAGE_INSTITUTION_STAFF_COUNT are nullable
        // Integers. Null means the count was not filled in, which differs from an explicit 0; code
        // that sums them must handle null before unboxing to avoid a NullPointerException.
        return this.stStaffCount;
    }

    public void setStStaffCount(Integer value) {
        this.stStaffCount = value;
    }

    // 特种作业人员数量
    @Column(name = "ST_SPECIAL_WORK_STAFF_COUNT")
    public Integer getStSpecialWorkStaffCount() {
        return this.stSpecialWorkStaffCount;
    }

    public void setStSpecialWorkStaffCount(Integer value) {
        this.stSpecialWorkStaffCount = value;
    }

    // 安全生产管理人员（全职）数量
    @Column(name = "ST_FULL_TIME_SAFETY_PRODUCTION_MANAGER_COUNT")
    public Integer getStFullTimeSafetyProductionManagerCount() {
        return this.stFullTimeSafetyProductionManagerCount;
    }

    public void setStFullTimeSafetyProductionManagerCount(Integer value) {
        this.stFullTimeSafetyProductionManagerCount = value;
    }

    // 安全生产管理人员（兼职）数量
    @Column(name = "ST_PARTIME_TIME_SAFETY_PRODUCTION_MANAGER_COUNT")
    public Integer getStPartimeTimeSafetyProductionManagerCount() {
        // The property name keeps the spelling of the getter. JPQL queries and the toString key
        // must use stStaffCount-style names exactly as the getters spell them, for example
        // stPartimeTimeSafetyProductionManagerCount.
        return this.stPartimeTimeSafetyProductionManagerCount;
    }

    public void setStPartimeTimeSafetyProductionManagerCount(Integer value) {
        this.stPartimeTimeSafetyProductionManagerCount = value;
    }

    // 专职应急管理干部数量
    @Column(name = "ST_FULL_TIME_EMERGENCY_MANAGER_COUNT")
    public Integer getStFullTimeEmergencyManagerCount() {
        return this.stFullTimeEmergencyManagerCount;
    }

    public void setStFullTimeEmergencyManagerCount(Integer value) {
        this.stFullTimeEmergencyManagerCount = value;
    }

    // 注册安全工程师数量
    @Column(name = "ST_REGISTERED_SAFETY_ENGINEER_COUNT")
    public Integer getStRegisteredSafetyEngineerCount() {
        return this.stRegisteredSafetyEngineerCount;
    }

    public void setStRegisteredSafetyEngineerCount(Integer value) {
        this.stRegisteredSafetyEngineerCount = value;
    }

    // 安全管理机构名称
    @Column(name = "SAFETY_MANAGE_INSTITUTION_NAME", length = 50)
    public String getSafetyManageInstitutionName() {
        return this.safetyManageInstitutionName;
    }

    public void setSafetyManageInstitutionName(String value) {
        this.safetyManageInstitutionName = value;
    }

    // 安全管理机构职责
    @Column(name = "SAFETY_MANAGE_INSTITUTION_DUTY", length = 200)
    public String getSafetyManageInstitutionDuty() {
        return this.safetyManageInstitutionDuty;
    }

    public void setSafetyManageInstitutionDuty(String value) {
        this.safetyManageInstitutionDuty = value;
    }

    // 安全管理机构人员数量
    @Column(name = "SAFETY_MANAGE_INSTITUTION_STAFF_COUNT")
    public Integer getSafetyManageInstitutionStaffCount() {
        return this.safetyManageInstitutionStaffCount;
    }

    public void setSafetyManageInstitutionStaffCount(Integer value) {
        this.safetyManageInstitutionStaffCount = value;
    }

    // 图片
    @Column(name = "PICTURE_ID")
    public Long getPictureId() {
        // This is separate from layoutPictureId and is also a bare id with no association.
        return this.pictureId;
    }

    public void setPictureId(Long value) {
        this.pictureId = value;
    }

    // 是否配备专职安全人员
    @Column(name = "HAS_FULL_TIME_SAFETY_STAFF", length = 2)
    public String getHasFullTimeSafetyStaff() {
        return this.hasFullTimeSafetyStaff;
    }

    public void setHasFullTimeSafetyStaff(String value) {
        this.hasFullTimeSafetyStaff = value;
    }

    // 租户id
    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        // The value comes back as stored in the TENENT_ID column. As with every property here,
        // queries refer to it by the getter-derived name tenentId.
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    // 所属组织
    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        // The value is a plain string of up to 100 characters. This class does not check it
        // against any organisation record.
        return this.orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }


    // region toString hash equals override
    @Override
    public String toString() {
        // MULTI_LINE_STYLE puts each appended name and value on its own line. Null values print as
        // the style's null text rather than throwing. Each value is read through its getter, so a
        // subclass that overrides a getter changes what is printed. A property added later must
        // also be appended here to show up.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("name", getName())
                .append("unifiedSocialCreditCode", getUnifiedSocialCreditCode())
                .append("province", getProvince())
                .append("locationProvince", getLocationProvince())
                .append("locationCity", getLocationCity())
                .append("locationDistrict", getLocationDistrict())
                .append("locationStreet", getLocationStreet())
                .append("registerAddress", getRegisterAddress())
                .append("businessAddress", getBusinessAddress())
                .append("registeredCapital", getRegisteredCapital())
                .append("floorArea", getFloorArea())
                .append("postcode", getPostcode())
                .append("registerDate", getRegisterDate())
                .append("legalRepresentative", getLegalRepresentative())
                .append("telephone", getTelephone())
                .append("fax", getFax())
                .append("email", getEmail())
                .append("website", getWebsite())
                .append("economicType1", getEconomicType1())
                .append("tradeType1", getTradeType1())
                .append("superviseType1", getSuperviseType1())
                .append("managementState", getManagementState())
                .append("productionPlacePropertyRight", getProductionPlacePropertyRight())
                .append("scale", getScale())
                .append("parentCompanyName", getParentCompanyName())
                .append("safetyLevel", getSafetyLevel())
                .append("riskLevel", getRiskLevel())
                .append("safetySuperviseLevel", getSafetySuperviseLevel())
                .append("companyType", getCompanyType())
                .append("hasMhhch", getHasMhhch())
                .append("mhhchLevel", getMhhchLevel())
                .append("hasSecondDoor", getHasSecondDoor())
                .append("secondDoorBuildStatus", getSecondDoorBuildStatus())
                .append("hasHchAccidentIn3years", getHasHchAccidentIn3years())
                .append("hasHchTunnel", getHasHchTunnel())
                .append("safetySuperviseInstitution", getSafetySuperviseInstitution())
                .append("longitudeLatitude", getLongitudeLatitude())
                .append("businessScope", getBusinessScope())
                .append("remark", getRemark())
                .append("principal", getPrincipal())
                .append("layoutPictureId", getLayoutPictureId())
                .append("surroundingType", getSurroundingType())
                .append("surroundingName", getSurroundingName())
                .append("surroundingDirection", getSurroundingDirection())
                .append("surroundingMinDistance", getSurroundingMinDistance())
                .append("surroundingArchitecture", getSurroundingArchitecture())
                .append("surroundingAdjacentBuildingHeight", getSurroundingAdjacentBuildingHeight())
                .append("surroundingPeopleCount", getSurroundingPeopleCount())
                .append("surroundingContactName", getSurroundingContactName())
                .append("surroundingContactPhone", getSurroundingContactPhone())
                .append("surroundingContactMobile", getSurroundingContactMobile())
                .append("surroundingContactEmail", getSurroundingContactEmail())
                .append("surroundingLongitudeLatitude", getSurroundingLongitudeLatitude())
                .append("surroundingRemark", getSurroundingRemark())
                .append("stStaffCount", getStStaffCount())
                .append("stSpecialWorkStaffCount", getStSpecialWorkStaffCount())
                .append("stFullTimeSafetyProductionManagerCount", getStFullTimeSafetyProductionManagerCount())
                .append("stPartimeTimeSafetyProductionManagerCount", getStPartimeTimeSafetyProductionManagerCount())
                .append("stFullTimeEmergencyManagerCount", getStFullTimeEmergencyManagerCount())
                .append("stRegisteredSafetyEngineerCount", getStRegisteredSafetyEngineerCount())
                .append("safetyManageInstitutionName", getSafetyManageInstitutionName())
                .append("safetyManageInstitutionDuty", getSafetyManageInstitutionDuty())
                .append("safetyManageInstitutionStaffCount", getSafetyManageInstitutionStaffCount())
                .append("pictureId", getPictureId())
                .append("hasFullTimeSafetyStaff", getHasFullTimeSafetyStaff())
                .append("tenentId", getTenentId())
                .append("orgCode", getOrgCode())
                .toString();
    }

    // The hash comes from the id alone, which keeps it consistent with equals. With the builder's
    // default seed of 17 and multiplier of 37, a null id gives 17 * 37 = 629, so every unsaved
    // instance shares hash 629. An id of 5 gives 629 + 5 = 634. The value changes once the
    // database assigns an id.
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())
                .toHashCode();
    }

    // Identity is the database id alone, so two instances with the same id are equal even if every
    // other field differs. An unsaved instance has a null id and is equal only to itself, so two
    // distinct new, unpersisted records never compare equal to each other.
    // Unsaved entities may be collected in a HashSet without any of them being dropped.
    @Override
    public boolean equals(Object obj) {
        // This check comes first, so a null argument returns false here. An instance of any
        // subclass passes it and goes on to be compared by id.
        if (!(obj instanceof BpEnterpriseInfo))
            return false;
        // Same-reference comparison runs before the null-id check. This is what lets an unsaved
        // instance still equal itself.
        if (this == obj)
            return true;
        // A null id on this side ends the comparison as unequal. The other side's id is never
        // consulted in that case.
        if (getId() == null)
            return false;
        // The cast is safe because the instanceof check above has already passed. The other side's
        // id is read through its getter.
        BpEnterpriseInfo other = (BpEnterpriseInfo) obj;
        // EqualsBuilder returns false when only the other id is null, and otherwise calls
        // Long.equals. The comparison is by value, so two separately boxed ids of 1000 are still
        // equal even though == on them could be false.
        return new EqualsBuilder()
                .append(getId(), other.getId())
                .isEquals();
    }
    // endregion
}
