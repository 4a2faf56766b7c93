/*
 * Holds one row of table wwyt_pod_visit_in_out as a plain object whose personal, visit, vehicle
 * and tenant values each sit behind a getter/setter pair. Because @Id sits on getId, JPA uses
 * property access: it reads the mapping annotations from the getters and moves values through the
 * accessors, while Bean Validation checks the constraints placed on the private fields against the
 * field values. workStatus is the only property marked @Transient, so it is never stored. equals,
 * hashCode and toString each cover every field, including id and workStatus.
 */
package com.altetor.wwyt.pod.entity;

import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

@Entity
@Table(name = "wwyt_pod_visit_in_out")
public class PodVisitInOut {
    /**
     * Stays null on a new object unless set by hand; with the IDENTITY strategy declared on getId,
     * the database supplies it when the row is inserted.
     */
    private Long id;
    private String buildId;
    @Length(max = 10, message = "长度不能超过10")
    private String name;
    private String sex;
    private String identityCard;
    private String telNumber;
    private String visitReason; //联系事由
    private Timestamp visitTime;
    private String remark;
    private Long pic;
    private Long certificatePic;
    private String personSn;
    private String personTemplateName; //人员模板名
    private Long personTemplateId; //人员模板id
    private String carNumber;
    private String carType;
    private String beacon;
    private String vehicleSn;
    private Double limitSpeed;
    private Long vehicleLicencePic;
    private Timestamp leaveTime;
    @NotEmpty(message = "进出类型不能为空")
    private String inOutType;
    /**
     * min = 0 lets an empty value through, so only a string longer than 20 characters fails; null
     * passes as well.
     */
    @Length(min = 0, max = 20, message = "输入长度不能超过20")
    private String trackingNumber;
    /**
     * As a primitive short it starts at 0 and can never hold null, so a record built with the
     * no-arg constructor and never given a visit type is saved with 0.
     */
    @NotNull(message = "拜访对象类型不能为空")
    private short visitType;
    //系统租户ID
    private Long tenentId;
    private String orgCode;
    private Integer workStatus;
    //用户头像编号
    private Integer iconNum;
    //押运员姓名
    private String supercargo;
    private Long vehicleTypeId;
    //驾驶证
    private String driverLicense;
    private String vehicleTemplateName; //车辆模板名
    private Long vehicleTemplateId; //车辆模板id
    private String toolKitId;
    private String loadGoodsId;
    private Integer fireProofingFlag;
    private String workCompanyName;
    //多用户入园
    private String multiDriverJson;

    @Column(name = "TOOL_KIT_ID")
    public String getToolKitId() {
        return toolKitId;
    }

    public void setToolKitId(String toolKitId) {
        this.toolKitId = toolKitId;
    }

    @Column(name = "LOAD_GOODS_ID")
    public String getLoadGoodsId() {
        return loadGoodsId;
    }

    public void setLoadGoodsId(String loadGoodsId) {
        this.loadGoodsId = loadGoodsId;
    }

    @Column(name = "FIRE_PROOFING_FLAG")
    public Integer getFireProofingFlag() {
        return fireProofingFlag;
    }

    public void setFireProofingFlag(Integer fireProofingFlag) {
        this.fireProofingFlag = fireProofingFlag;
    }

    @Column(name = "WORK_COMPANY_NAME")
    public String getWorkCompanyName() {
        return workCompanyName;
    }

    public void setWorkCompanyName(String workCompanyName) {
        this.workCompanyName = workCompanyName;
    }

    /**
     * The column receives the String exactly as given; nothing in this class parses it or checks
     * that it is well-formed JSON.
     */
    @Column(name = "MULTI_DRIVER_JSON")
    public String getMultiDriverJson() {
        return multiDriverJson;
    }

    public void setMultiDriverJson(String multiDriverJson) {
        this.multiDriverJson = multiDriverJson;
    }

    /**
     * length = 10 only sizes the column when a schema is generated from the mappings; it does not
     * check the value at runtime.
     */
    @Column(name = "SUPERCARGO", length = 10)
    public String getSupercargo() {
        return supercargo;
    }

    public void setSupercargo(String supercargo) {
        this.supercargo = supercargo;
    }

    @Basic
    @Column(name = "ICON_NUM")
    public Integer getIconNum() {
        return iconNum;
    }

    public void setIconNum(Integer iconNum) {
        this.iconNum = iconNum;
    }

    @Transient
    public Integer getWorkStatus() {
        return workStatus;
    }
    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    @Basic
    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    @Basic
    @Column(name = "ORG_CODE")
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * With GenerationType.IDENTITY the database's auto-increment column produces the key; the JPA
     * provider reads it back after the insert and stores it through setId, so the id is only known
     * once the insert has run.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Basic
    @Column(name = "BUILD_ID")
    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    @Basic
    @Column(name = "NAME")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Basic
    @Column(name = "SEX")
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Basic
    @Column(name = "IDENTITY_CARD")
    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    @Basic
    @Column(name = "TEL_NUMBER")
    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    @Basic
    @Column(name = "VISIT_REASON")
    public String getVisitReason() {
        return visitReason;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    @Basic
    @Column(name = "VISIT_TIME")
    public Timestamp getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(Timestamp visitTime) {
        this.visitTime = visitTime;
    }

    @Basic
    @Column(name = "REMARK")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Basic
    @Column(name = "PIC")
    public Long getPic() {
        return pic;
    }

    public void setPic(Long pic) {
        this.pic = pic;
    }

    @Basic
    @Column(name = "CERTIFICATE_PIC")
    public Long getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(Long certificatePic) {
        this.certificatePic = certificatePic;
    }

    @Basic
    @Column(name = "PERSON_SN")
    public String getPersonSn() {
        return personSn;
    }

    public void setPersonSn(String personSn) {
        this.personSn = personSn;
    }

    @Basic
    @Column(name = "CAR_NUMBER")
    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    @Basic
    @Column(name = "CAR_TYPE")
    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    @Basic
    @Column(name = "BEACON")
    public String getBeacon() {
        return beacon;
    }

    public void setBeacon(String beacon) {
        this.beacon = beacon;
    }

    @Basic
    @Column(name = "VEHICLE_SN")
    public String getVehicleSn() {
        return vehicleSn;
    }

    public void setVehicleSn(String vehicleSn) {
        this.vehicleSn = vehicleSn;
    }

    @Basic
    @Column(name = "LIMIT_SPEED")
    public Double getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(Double limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    @Basic
    @Column(name = "VEHICLE_LICENCE_PIC")
    public Long getVehicleLicencePic() {
        return vehicleLicencePic;
    }

    public void setVehicleLicencePic(Long vehicleLicencePic) {
        this.vehicleLicencePic = vehicleLicencePic;
    }

    @Basic
    @Column(name = "TRACKING_NUMBER")
    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    @Basic
    @Column(name = "LEAVE_TIME")
    public Timestamp getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(Timestamp leaveTime) {
        this.leaveTime = leaveTime;
    }

    @Basic
    @Column(name = "IN_OUT_TYPE")
    public String getInOutType() {
        return inOutType;
    }

    public void setInOutType(String inOutType) {
        this.inOutType = inOutType;
    }

    @Basic
    @Column(name = "VISIT_TYPE")
    public short getVisitType() {
        return visitType;
    }

    public void setVisitType(short visitType) {
        this.visitType = visitType;
    }

    @Basic
    @Column(name = "PERSON_TEMPLATE_ID")
    public Long getPersonTemplateId() {
        return personTemplateId;
    }

    public void setPersonTemplateId(Long personTemplateId) {
        this.personTemplateId = personTemplateId;
    }

    @Basic
    @Column(name = "DRIVER_LICENSE")
    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    @Basic
    @Column(name = "VEHICLE_TYPE_ID")
    public Long getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Long vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    @Basic
    @Column(name = "PERSON_TEMPLATE_NAME")
    public String getPersonTemplateName() {
        return personTemplateName;
    }

    public void setPersonTemplateName(String personTemplateName) {
        this.personTemplateName = personTemplateName;
    }

    @Basic
    @Column(name = "VEHICLE_TEMPLATE_NAME")
    public String getVehicleTemplateName() {
        return vehicleTemplateName;
    }

    public void setVehicleTemplateName(String vehicleTemplateName) {
        this.vehicleTemplateName = vehicleTemplateName;
    }

    @Basic
    @Column(name = "VEHICLE_TEMPLATE_ID")
    public Long getVehicleTemplateId() {
        return vehicleTemplateId;
    }

    public void setVehicleTemplateId(Long vehicleTemplateId) {
        this.vehicleTemplateId = vehicleTemplateId;
    }

    /**
     * JPA needs a no-argument constructor to create instances when it loads rows; every field
     * starts null except visitType, which starts at 0.
     */
    public PodVisitInOut() {
    }

    /**
     * Fills only these twelve properties; id, both timestamps, the vehicle fields, tenentId,
     * orgCode and the rest stay null. The argument order puts personTemplateId before
     * personTemplateName, the reverse of the field order, and the constraints on inOutType and
     * visitType repeat the ones on the fields.
     */
    public PodVisitInOut(String name, String sex, String identityCard, String telNumber, String visitReason, String remark, String personSn, Long personTemplateId, String personTemplateName, @NotEmpty(message = "进出类型不能为空") String inOutType, @NotNull(message = "拜访对象类型不能为空") short visitType, String buildId) {
        this.name = name;
        this.sex = sex;
        this.identityCard = identityCard;
        this.telNumber = telNumber;
        this.visitReason = visitReason;
        this.remark = remark;
        this.personSn = personSn;
        this.personTemplateId = personTemplateId;
        this.personTemplateName = personTemplateName;
        this.inOutType = inOutType;
        this.visitType = visitType;
        this.buildId = buildId;
    }

    /**
     * Lists all 38 fields, the transient workStatus included. String values are wrapped in single
     * quotes while numbers and timestamps are not, so a record with only name "A" set prints
     * name='A', sex='null', id=null, visitType=0. Identity card and phone values are printed as
     * they stand.
     */
    @Override
    public String toString() {
        return "PodVisitInOut{" +
                "id=" + id +
                ", buildId='" + buildId + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", telNumber='" + telNumber + '\'' +
                ", visitReason='" + visitReason + '\'' +
                ", visitTime=" + visitTime +
                ", remark='" + remark + '\'' +
                ", pic=" + pic +
                ", certificatePic=" + certificatePic +
                ", personSn='" + personSn + '\'' +
                ", personTemplateName='" + personTemplateName + '\'' +
                ", personTemplateId=" + personTemplateId +
                ", carNumber='" + carNumber + '\'' +
                ", carType='" + carType + '\'' +
                ", beacon='" + beacon + '\'' +
                ", vehicleSn='" + vehicleSn + '\'' +
                ", limitSpeed=" + limitSpeed +
                ", vehicleLicencePic=" + vehicleLicencePic +
                ", leaveTime=" + leaveTime +
                ", inOutType='" + inOutType + '\'' +
                ", trackingNumber='" + trackingNumber + '\'' +
                ", visitType=" + visitType +
                ", tenentId=" + tenentId +
                ", orgCode='" + orgCode + '\'' +
                ", workStatus=" + workStatus +
                ", iconNum=" + iconNum +
                ", supercargo='" + supercargo + '\'' +
                ", vehicleTypeId=" + vehicleTypeId +
                ", driverLicense='" + driverLicense + '\'' +
                ", vehicleTemplateName='" + vehicleTemplateName + '\'' +
                ", vehicleTemplateId=" + vehicleTemplateId +
                ", toolKitId='" + toolKitId + '\'' +
                ", loadGoodsId='" + loadGoodsId + '\'' +
                ", fireProofingFlag=" + fireProofingFlag +
                ", workCompanyName='" + workCompanyName + '\'' +
                ", multiDriverJson='" + multiDriverJson + '\'' +
                '}';
    }

    /**
     * Two records are equal only when all 38 fields match, id and workStatus included. Two unsaved
     * copies with the same data are therefore equal, while the same row loaded twice is unequal
     * once the workStatus values differ.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits the field-by-field comparison.
        if (this == o) return true;
        // getClass() rather than instanceof means an instance of any subclass is never equal to a
        // plain PodVisitInOut, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        PodVisitInOut that = (PodVisitInOut) o;
        // visitType is a primitive and is compared with ==; every other field goes through
        // Objects.equals, which treats two nulls as equal and a null against a value as unequal.
        return visitType == that.visitType &&
                Objects.equals(id, that.id) &&
                Objects.equals(buildId, that.buildId) &&
                Objects.equals(name, that.name) &&
                Objects.equals(sex, that.sex) &&
                Objects.equals(identityCard, that.identityCard) &&
                Objects.equals(telNumber, that.telNumber) &&
                Objects.equals(visitReason, that.visitReason) &&
                Objects.equals(visitTime, that.visitTime) &&
                Objects.equals(remark, that.remark) &&
                Objects.equals(pic, that.pic) &&
                Objects.equals(certificatePic, that.certificatePic) &&
                Objects.equals(personSn, that.personSn) &&
                Objects.equals(personTemplateName, that.personTemplateName) &&
                Objects.equals(personTemplateId, that.personTemplateId) &&
                Objects.equals(carNumber, that.carNumber) &&
                Objects.equals(carType, that.carType) &&
                Objects.equals(beacon, that.beacon) &&
                Objects.equals(vehicleSn, that.vehicleSn) &&
                Objects.equals(limitSpeed, that.limitSpeed) &&
                Objects.equals(vehicleLicencePic, that.vehicleLicencePic) &&
                Objects.equals(leaveTime, that.leaveTime) &&
                Objects.equals(inOutType, that.inOutType) &&
                Objects.equals(trackingNumber, that.trackingNumber) &&
                Objects.equals(tenentId, that.tenentId) &&
                Objects.equals(orgCode, that.orgCode) &&
                Objects.equals(workStatus, that.workStatus) &&
                Objects.equals(iconNum, that.iconNum) &&
                Objects.equals(supercargo, that.supercargo) &&
                Objects.equals(vehicleTypeId, that.vehicleTypeId) &&
                Objects.equals(driverLicense, that.driverLicense) &&
                Objects.equals(vehicleTemplateName, that.vehicleTemplateName) &&
                Objects.equals(vehicleTemplateId, that.vehicleTemplateId) &&
                Objects.equals(toolKitId, that.toolKitId) &&
                Objects.equals(loadGoodsId, that.loadGoodsId) &&
                Objects.equals(fireProofingFlag, that.fireProofingFlag) &&
                Objects.equals(workCompanyName, that.workCompanyName) &&
                Objects.equals(multiDriverJson, that.multiDriverJson);
    }

    @Override
    public int hashCode() {
        // Hashes the same 38 fields that equals compares, so equal objects get equal hashes.
        // Because id and every mutable field feed the hash, it changes when the database assigns
        // the key or any setter runs, so an instance must not be changed while it is in a HashSet
        // or is a HashMap key.
        return Objects.hash(id, buildId, name, sex, identityCard, telNumber, visitReason, visitTime, remark,
                pic, certificatePic, personSn, personTemplateName, personTemplateId, carNumber, carType, beacon,
                vehicleSn, limitSpeed, vehicleLicencePic, leaveTime, inOutType, trackingNumber, visitType,
                tenentId, orgCode, workStatus, iconNum, supercargo, vehicleTypeId, driverLicense, vehicleTemplateName,
                vehicleTemplateId, toolKitId, loadGoodsId, fireProofingFlag, workCompanyName, multiDriverJson);
    }
}
