/*
 * Maps one row of table wwyt_pod_area onto a JPA entity that holds an area's name, its boundary
 * and gate JSON text, a set of byte-valued alarm switches, and their thresholds, time-period
 * strings and status numbers. Hibernate reads and writes the row through the annotated
 * getter/setter pairs. Spring Data auditing fills the creation and modification fields. A delete
 * is rewritten as an update of DELETE_FLAG, so removed rows stay in the table but drop out of
 * entity queries. Two white-list JSON properties travel with the object without being stored, and
 * equality and hashing compare field contents rather than identity.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.hibernate.validator.constraints.Length;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_pod_area")
@SQLDelete(sql = "update wwyt_pod_area set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_pod_area set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class PodArea implements Serializable {

    // Fixed serialization id: keep it unchanged while the serialized form must stay compatible,
    // and change it deliberately when the field layout changes incompatibly.
    private static final long serialVersionUID = 1606646889967032562L;

    // Stays null on a newly built object until the insert runs, because getId declares IDENTITY
    // generation and the database assigns the value.
    @ApiModelProperty(value = "主键id 添加完才会有")
    private Long id;

    // Kept as text, unlike the numeric parentId, so callers must not assume it parses as a number.
    private String buildId;

    // These constraints take effect only when the object is validated. A null name fails @NotNull,
    // while @Length ignores null. A 21-character name fails the maximum of 20, and an empty string
    // passes because the minimum is 0.
    @ApiModelProperty(value = "区域名字")
    @NotNull(message = "区域名字不能为空")
    @Length(min = 0, max = 20, message = "输入长度不能超过20")
    private String areaName;

    // Stored verbatim as one text column; nothing in this class parses or checks the JSON, so
    // malformed text is persisted as given.
    @ApiModelProperty(value = "闸机的json")
    private String gateMachine;

    // Plain string column with no constraint here, so it can be null on a freshly created area.
    @ApiModelProperty(value = "开放平台的区域id,需要插入过后才有哦")
    private String openAreaId;

    // areaType and areaTypeId below are two independent string columns; this class does not tie
    // one to the other.
    private String areaType;

    private String areaTypeId;
    // Plain numeric column with no association mapping, so saving or loading an area never joins,
    // cascades to, or checks the existence of the area this number points at.
    private Long parentId;
    // Only null is rejected; an empty string or text that is not JSON passes validation unchanged.
    @NotNull(message = "围栏不能为空")
    @ApiModelProperty(value = "围栏的json")
    private String railFieldsJson;

    // Free JSON text like gateMachine, with no validation annotation, so null and empty are both
    // accepted.
    @ApiModelProperty(value = "负责人的json")
    private String areaPersonChargeJson;

    // The switches are Byte wrappers rather than byte primitives, so a column left unset loads as
    // null, not 0. Any code that unboxes or compares these fields must handle null first.
    @ApiModelProperty(value = "是否开启报警 0关闭/1开启   下面是否开启字段也是同理")
    private Byte checkAlarm;

    @ApiModelProperty(value = "是否开启越界报警")
    private Byte overBoundaryAlarm;

    // The time-period fields, like this one, are opaque strings here; their format is decided by
    // whatever code reads them, not by this entity.
    @ApiModelProperty(value = "越界报警时间段json")
    private String outActivePeriod;

    /**
     * 越界进入报警
     */
    @ApiModelProperty(value = "开启越界进入报警, 假如开启越界报警后必传1")
    private Byte checkOverBoundaryInto;

    /**
     * 越界离开报警
     */
    @ApiModelProperty(value = "开启越界离开报警, 开启传1,关闭传0")
    private Byte checkOverBoundaryOut;

    //越界进入报警时长
    @ApiModelProperty(value = "是否开启滞留报警, 开启传1,关闭传0")
    private Integer overBoundaryInAlarmLatency;

    // Unlike the inbound latency above, this column carries no API description, but it is mapped,
    // compared and hashed in the same way.
    private Integer overBoundaryOutAlarmLatency;


    // Paired with stayTime and stayActivePeriod below; the entity stores the three independently
    // and enforces no rule that a switched-on check has a time.
    private Byte checkStay;

    // Integer wrapper, so an unset value is null rather than 0; no range is enforced, and negative
    // numbers are accepted.
    @ApiModelProperty(value = "滞留报警时间")
    private Integer stayTime;

    @ApiModelProperty(value = "滞留报警时间段")
    private String stayActivePeriod;

    @ApiModelProperty(value = "是否开启超员报警, 开启传1,关闭传0")
    private Byte checkOver;

    // No check ties overNum to checkOver or to lackNum, so a surplus threshold below the shortage
    // threshold is stored as given.
    @ApiModelProperty(value = "超员数量")
    private Integer overNum;

    @ApiModelProperty(value = "超员时间段")
    private String overActivePeriod;

    // Declared as Integer although the matching lackNumLatency is also Integer and the status
    // fields are Byte; mixing these up when copying values causes a compile error, not silent
    // truncation.
    @ApiModelProperty(value = "超员报警状态, 正在超员报警1,未报警0")
    private Integer overNumLatency;

    // Status byte for the surplus check, mapped to column OVER_STATUS and written like the other
    // fields through its setter.
    private Byte overStatus;

    /**
     * 是否开启缺员报警
     */
    @ApiModelProperty(value = "是否开启缺员报警, 开启传1,关闭传0")
    private Byte checkLack;

    /**
     * 缺员数量
     */
    @ApiModelProperty(value = "缺员数量")
    private Integer lackNum;

    /**
     * 缺员时间段
     */
    @ApiModelProperty(value = "缺员时间段")
    private String lackActivePeriod;

    /**
     * 缺员报警状态
     */
    @ApiModelProperty(value = "缺员报警状态, 正在缺员报警1,未报警0")
    private Byte lackStatus;

    /**
     * 缺员报警状态变动时长，报警时长
     */
    private Integer lackNumLatency;

    /**
     * 是否开启静止报警
     */
    @ApiModelProperty(value = "是否开启静止报警, 开启1,关闭0")
    private Byte checkStill;

    /**
     * 静止检测时长
     */
    @ApiModelProperty(value = "静止报警时间")
    private Integer stillTime;

    /**
     * 静止检测时间段
     */
    private String stillCheckActivePeriod;

    /**
     * 检查类型: 01-人,10-车,11-人车
     */
    @ApiModelProperty(value = "检查类型,1(01)-人,2(10)-车,3(11)-人车,可拓展")
    private Byte checkType;

    /**
     * 是否开启超速报警
     */
    private Byte checkOverSpeed;

    /**
     * 超速检测速度
     */
    @ApiModelProperty(value = "超速数值")
    private Double overSpeed;

    /**
     * 超速检测时间段
     */
    private String speedCheckActivePeriod;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 楼层
     */
    private String floorNo;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间 ,后台生成")
    private Timestamp createTime;
    /**
     * 创建人
     */
    private Long createBy;
    /**
     * 最后修改时间
     */
    @ApiModelProperty(value = "修改时间 ,后台生成")
    private Timestamp updateTime;
    /**
     * 最后修改人
     */
    private Long updateBy;
    /**
     * 逻辑删除标识
     */
    @ApiModelProperty(value = "逻辑删除标记 ,后台生成")
    private String deleteFlag;

    /**
     * 商户id
     */
    private Long tenentId;

    // Plain string column; this class does not derive it from, or check it against, tenentId.
    private String orgCode;

    // Separate from the generated primary key id: it is neither generated nor constrained here, so
    // it stays null unless a caller sets it.
    private Long uniqueId;

    /**
     * 越界白名单json
     */
    @Transient
    private String overBoundaryAlarmWhiteListJson;

    /**
     * 超员白名单json
     */
    @Transient
    private String overNumWhiteListJson;

    // Mapping annotations sit on getters, and @Id is on getId, so JPA uses property access.
    // Hibernate reads and writes state through these getter/setter pairs, which means each getter
    // must return its field as-is and every mapped property needs a setter. Annotations placed on
    // fields are ignored for mapping, although the validation annotations there still apply.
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

    @Basic
    @Column(name = "AREA_PERSON_CHARGE_JSON")
    public String getAreaPersonChargeJson() {
        return areaPersonChargeJson;
    }

    public void setAreaPersonChargeJson(String areaPersonChargeJson) {
        this.areaPersonChargeJson = areaPersonChargeJson;
    }

    // IDENTITY makes the database assign the key during the insert, so id is null until the insert
    // is flushed. Because equals and hashCode include id, an instance's hash changes at that
    // moment.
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
    @Column(name = "AREA_NAME")
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Basic
    @Column(name = "GATE_MACHINE")
    public String getGateMachine() {
        return gateMachine;
    }

    public void setGateMachine(String gateMachine) {
        this.gateMachine = gateMachine;
    }

    @Basic
    @Column(name = "OPEN_AREA_ID")
    public String getOpenAreaId() {
        return openAreaId;
    }

    public void setOpenAreaId(String openAreaId) {
        this.openAreaId = openAreaId;
    }

    @Basic
    @Column(name = "AREA_TYPE")
    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    @Basic
    @Column(name = "AREA_TYPE_ID")
    public String getAreaTypeId() {
        return areaTypeId;
    }

    public void setAreaTypeId(String areaTypeId) {
        this.areaTypeId = areaTypeId;
    }

    // The column is mapped with no length limit here, so the maximum JSON size depends on the
    // column definition in the database.
    @Basic
    @Column(name = "RAIL_FIELDS_JSON")
    public String getRailFieldsJson() {
        return railFieldsJson;
    }

    public void setRailFieldsJson(String railFieldsJson) {
        this.railFieldsJson = railFieldsJson;
    }

    // Returns the raw number; resolving the referenced row is left to callers.
    @Basic
    @Column(name = "PARENT_ID")
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Basic
    @Column(name = "CHECK_ALARM")
    public Byte getCheckAlarm() {
        return checkAlarm;
    }

    public void setCheckAlarm(Byte checkAlarm) {
        this.checkAlarm = checkAlarm;
    }

    @Basic
    @Column(name = "OVER_BOUNDARY_ALARM")
    public Byte getOverBoundaryAlarm() {
        return overBoundaryAlarm;
    }

    public void setOverBoundaryAlarm(Byte overBoundaryAlarm) {
        this.overBoundaryAlarm = overBoundaryAlarm;
    }

    @Basic
    @Column(name = "OUT_ACTIVE_PERIOD")
    public String getOutActivePeriod() {
        return outActivePeriod;
    }

    public void setOutActivePeriod(String outActivePeriod) {
        this.outActivePeriod = outActivePeriod;
    }

    @Basic
    @Column(name = "CHECK_OVER_BOUNDARY_INTO")
    public Byte getCheckOverBoundaryInto() {
        return checkOverBoundaryInto;
    }

    public void setCheckOverBoundaryInto(Byte checkOverBoundaryInto) {
        this.checkOverBoundaryInto = checkOverBoundaryInto;
    }

    @Basic
    @Column(name = "CHECK_OVER_BOUNDARY_OUT")
    public Byte getCheckOverBoundaryOut() {
        return checkOverBoundaryOut;
    }

    public void setCheckOverBoundaryOut(Byte checkOverBoundaryOut) {
        this.checkOverBoundaryOut = checkOverBoundaryOut;
    }

    @Basic
    @Column(name = "CHECK_STAY")
    public Byte getCheckStay() {
        return checkStay;
    }

    public void setCheckStay(Byte checkStay) {
        this.checkStay = checkStay;
    }

    @Basic
    @Column(name = "STAY_TIME")
    public Integer getStayTime() {
        return stayTime;
    }

    public void setStayTime(Integer stayTime) {
        this.stayTime = stayTime;
    }

    @Basic
    @Column(name = "STAY_ACTIVE_PERIOD")
    public String getStayActivePeriod() {
        return stayActivePeriod;
    }

    public void setStayActivePeriod(String stayActivePeriod) {
        this.stayActivePeriod = stayActivePeriod;
    }

    @Basic
    @Column(name = "CHECK_OVER")
    public Byte getCheckOver() {
        return checkOver;
    }

    public void setCheckOver(Byte checkOver) {
        this.checkOver = checkOver;
    }

    @Basic
    @Column(name = "OVER_NUM")
    public Integer getOverNum() {
        return overNum;
    }

    public void setOverNum(Integer overNum) {
        this.overNum = overNum;
    }

    @Basic
    @Column(name = "OVER_ACTIVE_PERIOD")
    public String getOverActivePeriod() {
        return overActivePeriod;
    }

    public void setOverActivePeriod(String overActivePeriod) {
        this.overActivePeriod = overActivePeriod;
    }

    @Basic
    @Column(name = "OVER_STATUS")
    public Byte getOverStatus() {
        return overStatus;
    }

    public void setOverStatus(Byte overStatus) {
        this.overStatus = overStatus;
    }

    @Basic
    @Column(name = "CHECK_LACK")
    public Byte getCheckLack() {
        return checkLack;
    }

    public void setCheckLack(Byte checkLack) {
        this.checkLack = checkLack;
    }

    @Basic
    @Column(name = "LACK_NUM")
    public Integer getLackNum() {
        return lackNum;
    }

    public void setLackNum(Integer lackNum) {
        this.lackNum = lackNum;
    }

    @Basic
    @Column(name = "LACK_ACTIVE_PERIOD")
    public String getLackActivePeriod() {
        return lackActivePeriod;
    }

    public void setLackActivePeriod(String lackActivePeriod) {
        this.lackActivePeriod = lackActivePeriod;
    }

    @Basic
    @Column(name = "LACK_STATUS")
    public Byte getLackStatus() {
        return lackStatus;
    }

    public void setLackStatus(Byte lackStatus) {
        this.lackStatus = lackStatus;
    }

    @Basic
    @Column(name = "LACK_NUM_LATENCY")
    public Integer getLackNumLatency() {
        return lackNumLatency;
    }

    public void setLackNumLatency(Integer lackNumLatency) {
        this.lackNumLatency = lackNumLatency;
    }

    @Basic
    @Column(name = "CHECK_STILL")
    public Byte getCheckStill() {
        return checkStill;
    }

    public void setCheckStill(Byte checkStill) {
        this.checkStill = checkStill;
    }

    @Basic
    @Column(name = "STILL_TIME")
    public Integer getStillTime() {
        return stillTime;
    }

    public void setStillTime(Integer stillTime) {
        this.stillTime = stillTime;
    }

    @Basic
    @Column(name = "STILL_CHECK_ACTIVE_PERIOD")
    public String getStillCheckActivePeriod() {
        return stillCheckActivePeriod;
    }

    public void setStillCheckActivePeriod(String stillCheckActivePeriod) {
        this.stillCheckActivePeriod = stillCheckActivePeriod;
    }

    // Unlike the other columns, this property is declared non-optional, so the mapping does not
    // allow a null checkType even though the field has no @NotNull. Set it before saving.
    @Basic(optional = false )
    @Column(name = "CHECK_TYPE")
    public Byte getCheckType() {
        return checkType;
    }

    public void setCheckType(Byte checkType) {
        this.checkType = checkType;
    }

    @Basic
    @Column(name = "CHECK_OVER_SPEED")
    public Byte getCheckOverSpeed() {
        return checkOverSpeed;
    }

    public void setCheckOverSpeed(Byte checkOverSpeed) {
        this.checkOverSpeed = checkOverSpeed;
    }

    // Double wrapper: Objects.equals in equals uses Double.equals, so two NaN values compare
    // equal, while 0.0 and -0.0 do not.
    @Basic
    @Column(name = "OVER_SPEED")
    public Double getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(Double overSpeed) {
        this.overSpeed = overSpeed;
    }

    @Basic
    @Column(name = "SPEED_CHECK_ACTIVE_PERIOD")
    public String getSpeedCheckActivePeriod() {
        return speedCheckActivePeriod;
    }

    public void setSpeedCheckActivePeriod(String speedCheckActivePeriod) {
        this.speedCheckActivePeriod = speedCheckActivePeriod;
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
    @Column(name = "FLOOR_NO")
    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    // With JPA auditing enabled, AuditingEntityListener sets this on first persist, and a value
    // passed to the setter before then is replaced.
    @Basic
    @Column(name = "CREATE_TIME")
    @CreatedDate
    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    // Filled on persist from the application's auditor when auditing is enabled; the auditor must
    // supply a Long to match this type.
    @Basic
    @Column(name = "CREATE_BY")
    @CreatedBy
    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    // Set on persist and again on each update by the auditing listener, so the value stored in the
    // database is the listener's time, not a caller's.
    @Basic
    @Column(name = "UPDATE_TIME")
    @LastModifiedDate
    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    // Like createBy, this needs a Long auditor; it is refreshed on every update, while createBy is
    // left as first written.
    @Basic
    @Column(name = "UPDATE_BY")
    @LastModifiedBy
    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    // The class-level @SQLDelete and @SQLDeleteAll turn a delete into setting DELETE_FLAG to '1'
    // for that id. @Where then keeps only rows whose flag equals '0' in entity loads and queries.
    // A row whose flag is null matches neither value in SQL, so it is also hidden; inserts must
    // store '0' for the area to be visible.
    @Basic
    @Column(name = "DELETE_FLAG")
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    // Unit of the latency values is not defined by this class; they are stored and compared as
    // plain integers.
    @Basic
    @Column(name = "OVER_BOUNDARY_IN_ALARM_LATENCY")
    public Integer getOverBoundaryInAlarmLatency() {
        return overBoundaryInAlarmLatency;
    }

    public void setOverBoundaryInAlarmLatency(Integer overBoundaryInAlarmLatency) {
        this.overBoundaryInAlarmLatency = overBoundaryInAlarmLatency;
    }

    @Basic
    @Column(name = "OVER_BOUNDARY_OUT_ALARM_LATENCY")
    public Integer getOverBoundaryOutAlarmLatency() {
        return overBoundaryOutAlarmLatency;
    }

    public void setOverBoundaryOutAlarmLatency(Integer overBoundaryOutAlarmLatency) {
        this.overBoundaryOutAlarmLatency = overBoundaryOutAlarmLatency;
    }

    @Basic
    @Column(name = "OVER_NUM_LATENCY")
    public Integer getOverNumLatency() {
        return overNumLatency;
    }

    public void setOverNumLatency(Integer overNumLatency) {
        this.overNumLatency = overNumLatency;
    }

    // Returns the uniqueId column; it is separate from the generated id and compared in equals
    // like any other field.
    @Basic
    @Column(name = "UNIQUE_ID")
    public Long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    // The @Transient on the getter is what keeps this out of the mapping under property access.
    // After a load the value is null until a caller sets it, yet equals still compares it, so a
    // loaded area and a request copy carrying a white list are unequal.
    @Transient
    public String getOverBoundaryAlarmWhiteListJson() {
        return overBoundaryAlarmWhiteListJson;
    }

    public void setOverBoundaryAlarmWhiteListJson(String overBoundaryAlarmWhiteListJson) {
        this.overBoundaryAlarmWhiteListJson = overBoundaryAlarmWhiteListJson;
    }

    // Same rule as the other white list: never written to or read from the table, so it must be
    // supplied on every request that needs it.
    @Transient
    public String getOverNumWhiteListJson() {
        return overNumWhiteListJson;
    }

    public void setOverNumWhiteListJson(String overNumWhiteListJson) {
        this.overNumWhiteListJson = overNumWhiteListJson;
    }

    // Builds the text by concatenating field values, with null printed as "null". The JSON columns
    // are included in full, so the output can be long. No associations are mapped, so building the
    // string reads only plain values and triggers no loading.
    @Override
    public String toString() {
        return "PodArea{" +
                "id=" + id +
                ", buildId='" + buildId +
                ", areaName='" + areaName +
                ", gateMachine='" + gateMachine +
                ", openAreaId='" + openAreaId +
                ", areaType='" + areaType +
                ", areaTypeId='" + areaTypeId +
                ", parentId=" + parentId +
                ", railFieldsJson='" + railFieldsJson +
                ", areaPersonChargeJson='" + areaPersonChargeJson +
                ", checkAlarm=" + checkAlarm +
                ", overBoundaryAlarm=" + overBoundaryAlarm +
                ", outActivePeriod='" + outActivePeriod +
                ", checkOverBoundaryInto=" + checkOverBoundaryInto +
                ", checkOverBoundaryOut=" + checkOverBoundaryOut +
                ", overBoundaryInAlarmLatency='" + overBoundaryInAlarmLatency +
                ", overBoundaryOutAlarmLatency='" + overBoundaryOutAlarmLatency +
                ", overBoundaryAlarmWhiteListJson='" + overBoundaryAlarmWhiteListJson +
                ", checkStay=" + checkStay +
                ", stayTime=" + stayTime +
                ", stayActivePeriod='" + stayActivePeriod +
                ", checkOver=" + checkOver +
                ", overNum=" + overNum +
                ", overNumLatency='" + overNumLatency +
                ", overNumWhiteListJson='" + overNumWhiteListJson +
                ", overActivePeriod='" + overActivePeriod +
                ", overStatus=" + overStatus +
                ", checkLack=" + checkLack +
                ", lackNum=" + lackNum +
                ", lackActivePeriod='" + lackActivePeriod +
                ", lackStatus=" + lackStatus +
                ", lackNumLatency=" + lackNumLatency +
                ", checkStill=" + checkStill +
                ", stillTime=" + stillTime +
                ", checkType=" + checkType +
                ", checkOverSpeed=" + checkOverSpeed +
                ", overSpeed=" + overSpeed +
                ", remark='" + remark +
                ", floorNo='" + floorNo +
                ", createTime=" + createTime +
                ", createBy=" + createBy +
                ", updateTime=" + updateTime +
                ", updateBy=" + updateBy +
                ", deleteFlag='" + deleteFlag +
                ", tenentId=" + tenentId +
                ", orgCode='" + orgCode +
                ", uniqueId='" + uniqueId +
                '}';
    }

    // Two areas are equal only if they have the exact same runtime class and each compared field
    // matches, including id, the audit columns and the transient white lists. A change to any of
    // these after insertion into a HashSet or HashMap leaves the entry unreachable.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof: an instance of a subclass is never equal to a plain
        // PodArea, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        PodArea podArea = (PodArea) o;
        // Objects.equals is null-safe, so two nulls count as a match and null against a value
        // counts as a mismatch, field by field. The chain stops at the first difference.
        return Objects.equals(id, podArea.id) &&
                Objects.equals(buildId, podArea.buildId) &&
                Objects.equals(areaName, podArea.areaName) &&
                Objects.equals(gateMachine, podArea.gateMachine) &&
                Objects.equals(openAreaId, podArea.openAreaId) &&
                Objects.equals(areaType, podArea.areaType) &&
                Objects.equals(areaTypeId, podArea.areaTypeId) &&
                Objects.equals(parentId, podArea.parentId) &&
                Objects.equals(railFieldsJson, podArea.railFieldsJson) &&
                Objects.equals(areaPersonChargeJson, podArea.areaPersonChargeJson) &&
                Objects.equals(checkAlarm, podArea.checkAlarm) &&
                Objects.equals(overBoundaryAlarm, podArea.overBoundaryAlarm) &&
                Objects.equals(outActivePeriod, podArea.outActivePeriod) &&
                Objects.equals(checkOverBoundaryInto, podArea.checkOverBoundaryInto) &&
                Objects.equals(checkOverBoundaryOut, podArea.checkOverBoundaryOut) &&
                Objects.equals(overBoundaryInAlarmLatency, podArea.overBoundaryInAlarmLatency) &&
                Objects.equals(overBoundaryOutAlarmLatency, podArea.overBoundaryOutAlarmLatency) &&
                Objects.equals(overBoundaryAlarmWhiteListJson, podArea.overBoundaryAlarmWhiteListJson) &&
                Objects.equals(checkStay, podArea.checkStay) &&
                Objects.equals(stayTime, podArea.stayTime) &&
                Objects.equals(stayActivePeriod, podArea.stayActivePeriod) &&
                Objects.equals(checkOver, podArea.checkOver) &&
                Objects.equals(overNum, podArea.overNum) &&
                Objects.equals(overNumLatency, podArea.overNumLatency) &&
                Objects.equals(overNumWhiteListJson, podArea.overNumWhiteListJson) &&
                Objects.equals(overActivePeriod, podArea.overActivePeriod) &&
                Objects.equals(overStatus, podArea.overStatus) &&
                Objects.equals(checkLack, podArea.checkLack) &&
                Objects.equals(lackNum, podArea.lackNum) &&
                Objects.equals(lackActivePeriod, podArea.lackActivePeriod) &&
                Objects.equals(lackStatus, podArea.lackStatus) &&
                Objects.equals(lackNumLatency, podArea.lackNumLatency) &&
                Objects.equals(checkStill, podArea.checkStill) &&
                Objects.equals(stillTime, podArea.stillTime) &&
                Objects.equals(checkType, podArea.checkType) &&
                Objects.equals(checkOverSpeed, podArea.checkOverSpeed) &&
                Objects.equals(overSpeed, podArea.overSpeed) &&
                Objects.equals(remark, podArea.remark) &&
                Objects.equals(floorNo, podArea.floorNo) &&
                Objects.equals(createTime, podArea.createTime) &&
                Objects.equals(createBy, podArea.createBy) &&
                Objects.equals(updateTime, podArea.updateTime) &&
                Objects.equals(updateBy, podArea.updateBy) &&
                Objects.equals(deleteFlag, podArea.deleteFlag) &&
                Objects.equals(tenentId, podArea.tenentId) &&
                Objects.equals(orgCode, podArea.orgCode) &&
                Objects.equals(uniqueId, podArea.uniqueId);
    }

    // Hashes the same fields equals compares, so equal areas always produce equal hashes.
    @Override
    public int hashCode() {
        // Objects.hash delegates to Arrays.hashCode: the result starts at 1, and each value adds
        // 31 times the running result plus its own hash, with null adding 0. For example,
        // Objects.hash(1L, null) is 31*(31*1+1)+0 = 992. Because of this, changing any listed
        // field, such as the id assigned on insert, changes the hash.
        return Objects.hash(id, buildId, areaName, gateMachine, openAreaId, areaType, areaTypeId, parentId, railFieldsJson, areaPersonChargeJson, checkAlarm, overBoundaryAlarm, outActivePeriod, checkOverBoundaryInto, checkOverBoundaryOut, overBoundaryInAlarmLatency, overBoundaryOutAlarmLatency, overBoundaryAlarmWhiteListJson, checkStay, stayTime, stayActivePeriod, checkOver, overNum, overNumLatency, overNumWhiteListJson, overActivePeriod, overStatus, checkLack, lackNum, lackActivePeriod, lackStatus, lackNumLatency, checkStill, stillTime, checkType, checkOverSpeed, overSpeed, remark, floorNo, createTime, createBy, updateTime, updateBy, deleteFlag, tenentId, orgCode, uniqueId);
    }
}
