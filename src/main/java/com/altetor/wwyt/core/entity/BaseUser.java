/*
 * Maps one person record to the WWYT_BASE_USER table through JPA property access: the mapping
 * lives on the getters, and the fields only hold values. A delete becomes an update that sets
 * DELETE_FLAG to '1', and every entity load and query sees only rows whose flag is '0'. Two
 * listeners run on each persist and update; the Spring Data auditing one fills the creator,
 * creation time, modifier and modification time properties. The login account hangs off a lazy
 * one-to-one whose foreign key BaseLoginAccount owns. Equality and hashing rest on the database id
 * alone.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "WWYT_BASE_USER")
@SQLDelete(sql = "update WWYT_BASE_USER set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_BASE_USER set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BaseUser implements Serializable {

    // Fixed value, so serialized users stay readable after recompiling as long as the field set
    // stays compatible.
    private static final long serialVersionUID = 8249456253761378063L;
    // No field carries a mapping annotation: because @Id sits on getId, JPA uses property access,
    // so each getter/setter pair here is a persistent property and any new public getter becomes a
    // column unless marked @Transient.
    private Long id; // id
    private Long uniqueId; // 唯一识别ID
    private String realName; // 姓名
    private String sn; // 姓名首字母组合
    private String personTemplate; // 人员模板id
    private Long tenentId;  // 项目id
    private String gender; // 性别
    private Date birthday; // 出生年月
    private String oldName; // 曾用名
    private Long role; // 角色
    private Long workCompanyId; // 所在单位ID
    private Long job; // 工种
    private Long idCardImgId; // 证件头像ID
    private Long departId; // 所在部门ID
    private Long workTypeId; // 岗位类型ID
    private String workType; // 岗位类型
    private Long nation; // 民族
    private Long idCardType; // 证件类型
    private String idCardNo; // 身份证号
    private String telephone; // 电话
    private Long healthStatus; // 健康状态
    private Long education; // 文化程度
    private String major; // 专业
    private Long censusRegisterProvince; // 户籍所在地省
    private Long censusRegisterCity; // 户籍所在地市
    private Long censusRegisterArea; // 户籍所在地县
    private Long workAtProvince; // 工作所在地省
    private Long workAtCity; // 工作所在地市
    private Long workAtArea;
    private String address; // 家庭住址
    private String postcode; // 邮编
    private Date joinWorkDate; // 到岗时间
    private String title; // 职称
    private String jobDuty; // 岗位职责
    private String jobHistory; // 工作经历
    private String orgCode; // 所属组织Code
    // AuditingEntityListener fills the four audit properties when JPA auditing is enabled; the
    // creator properties are typed Long, so the application's auditor value has to be a Long.
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    // Only rows holding '0' here are loaded, and nothing in this class sets the value, so a new
    // user must reach the database with '0' or it drops out of every entity query after insert.
    private String deleteFlag;
    private String code;
    private Long iconId;
    private String url;
    private String workCompany; // 所在单位
    private String census; // 户籍所在地
    private String work; // 工作所在地
    private Long personTemplateId;//人员模板id
    private String extFields;
    private Integer personnelType;// 人员类型
    // Inverse side of the one-to-one: it is not written to this table, and toString, hashCode and
    // equals leave it out.
    private BaseLoginAccount baseLoginAccount; // 登录信息
    /**
     * 方法: 取得Long
     *
     * @return: Long  id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    public Long getId() {
        // Stays null until insert: with IDENTITY the database generates the value, so Hibernate
        // runs the INSERT at persist time to read it back, and inserts of this entity cannot be
        // JDBC-batched.
        return this.id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    @Column(name = "UNIQUE_ID")
    public Long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  姓名
     */
    @Column(name = "REAL_NAME", length = 12, nullable = false)
    public String getRealName() {
        // REAL_NAME is declared NOT NULL with length 12, so a user without a name cannot be
        // inserted; the length only shapes generated DDL and is not checked on the Java side.
        return this.realName;
    }

    public void setRealName(String value) {
        this.realName = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  姓名首字母组合
     */
    // Nullable: a person without a label has none, and unbinding or deleting a person clears it.
    @Column(name = "SN", length = 12)
    public String getSn() {
        return this.sn;
    }

    public void setSn(String value) {
        this.sn = value;
    }

    @Column(name = "PERSON_TEMPLATE")
    public String getPersonTemplate() {
        // PERSON_TEMPLATE is a string column kept apart from the numeric PERSON_TEMPLATE_ID;
        // setting one leaves the other untouched.
        return personTemplate;
    }

    public void setPersonTemplate(String personTemplate) {
        this.personTemplate = personTemplate;
    }

    // Nullable: the platform account's own person (insertUserNative) has none.
    @Column(name = "CODE", length = 10)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  性别
     */
    @Column(name = "GENDER", length = 2)
    public String getGender() {
        // Length 2 bounds the generated GENDER column; the value is stored as given, with no check
        // here.
        return this.gender;
    }

    public void setGender(String value) {
        this.gender = value;
    }

    /**
     * 方法: 取得Date
     *
     * @return: Date  出生年月
     */
    @Column(name = "BIRTHDAY")
    public Date getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Date value) {
        this.birthday = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  曾用名
     */
    @Column(name = "OLD_NAME", length = 12)
    public String getOldName() {
        return this.oldName;
    }

    public void setOldName(String value) {
        this.oldName = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  角色
     */
    @Column(name = "ROLE")
    public Long getRole() {
        return this.role;
    }


    public void setRole(Long value) {
        this.role = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  所在单位ID
     */
    @Column(name = "WORK_COMPANY_ID")
    public Long getWorkCompanyId() {
        // Kept alongside the WORK_COMPANY text column; this class does not keep the two in step.
        return this.workCompanyId;
    }

    public void setWorkCompanyId(Long value) {
        this.workCompanyId = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  工种
     */
    @Column(name = "JOB")
    public Long getJob() {
        return this.job;
    }

    public void setJob(Long value) {
        this.job = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  证件头像ID
     */
    @Column(name = "ID_CARD_IMG_ID")
    public Long getIdCardImgId() {
        return this.idCardImgId;
    }

    public void setIdCardImgId(Long value) {
        this.idCardImgId = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  部门ID
     */
    @Column(name = "DEPART_ID")
    public Long getDepartId() {
        return this.departId;
    }

    public void setDepartId(Long value) {
        this.departId = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  岗位类型ID
     */
    @Column(name = "WORK_TYPE_ID")
    public Long getWorkTypeId() {
        return this.workTypeId;
    }

    public void setWorkTypeId(Long value) {
        this.workTypeId = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String 岗位类型
     */
    @Column(name = "WORK_TYPE", length = 100)
    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  民族
     */
    @Column(name = "NATION")
    public Long getNation() {
        return this.nation;
    }

    public void setNation(Long value) {
        this.nation = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  证件类型
     */
    @Column(name = "ID_CARD_TYPE")
    public Long getIdCardType() {
        return this.idCardType;
    }

    public void setIdCardType(Long value) {
        this.idCardType = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  身份证号
     */
    @Column(name = "ID_CARD_NO", length = 20)
    public String getIdCardNo() {
        // ID_CARD_NO is capped at 20 characters in generated DDL, and no uniqueness is declared on
        // it.
        return this.idCardNo;
    }

    public void setIdCardNo(String value) {
        this.idCardNo = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  电话
     */
    @Column(name = "TELEPHONE", length = 15)
    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String value) {
        this.telephone = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  健康状态
     */
    @Column(name = "HEALTH_STATUS")
    public Long getHealthStatus() {
        return this.healthStatus;
    }

    public void setHealthStatus(Long value) {
        this.healthStatus = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  文化程度
     */
    @Column(name = "EDUCATION")
    public Long getEducation() {
        return this.education;
    }

    public void setEducation(Long value) {
        this.education = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  专业
     */
    @Column(name = "MAJOR", length = 50)
    public String getMajor() {
        return this.major;
    }

    public void setMajor(String value) {
        this.major = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  户籍所在地省
     */
    @Column(name = "CENSUS_REGISTER_PROVINCE")
    public Long getCensusRegisterProvince() {
        return this.censusRegisterProvince;
    }

    public void setCensusRegisterProvince(Long value) {
        this.censusRegisterProvince = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  户籍所在地 市
     */
    @Column(name = "CENSUS_REGISTER_CITY")
    public Long getCensusRegisterCity() {
        return this.censusRegisterCity;
    }

    public void setCensusRegisterCity(Long value) {
        this.censusRegisterCity = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  户籍所在地 区
     */
    @Column(name = "CENSUS_REGISTER_AREA")
    public Long getCensusRegisterArea() {
        return this.censusRegisterArea;
    }

    public void setCensusRegisterArea(Long censusRegisterArea) {
        this.censusRegisterArea = censusRegisterArea;
    }

    @Column(name = "WORK_AT_AREA")
    public Long getWorkAtArea() {
        // Left out of toString, unlike the province and city work-place columns.
        return this.workAtArea;
    }

    public void setWorkAtArea(Long workAtArea) {
        this.workAtArea = workAtArea;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  工作所在地 省
     */
    @Column(name = "WORK_AT_PROVINCE")
    public Long getWorkAtProvince() {
        return this.workAtProvince;
    }

    public void setWorkAtProvince(Long value) {
        this.workAtProvince = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  工作所在地 市
     */
    @Column(name = "WORK_AT_CITY")
    public Long getWorkAtCity() {
        return this.workAtCity;
    }

    public void setWorkAtCity(Long value) {
        this.workAtCity = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  家庭住址
     */
    @Column(name = "ADDRESS", length = 200)
    public String getAddress() {
        return this.address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  邮编
     */
    @Column(name = "POSTCODE", length = 6)
    public String getPostcode() {
        // POSTCODE is six characters wide in generated DDL.
        return this.postcode;
    }

    public void setPostcode(String value) {
        this.postcode = value;
    }

    /**
     * 方法: 取得Date
     *
     * @return: Date  到岗时间
     */
    @Column(name = "JOIN_WORK_DATE")
    public Date getJoinWorkDate() {
        return this.joinWorkDate;
    }

    public void setJoinWorkDate(Date value) {
        this.joinWorkDate = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  职称
     */
    @Column(name = "TITLE", length = 100)
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  岗位职责
     */
    @Column(name = "JOB_DUTY", length = 300)
    public String getJobDuty() {
        return this.jobDuty;
    }

    public void setJobDuty(String value) {
        this.jobDuty = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  工作经历
     */
    @Column(name = "JOB_HISTORY", length = 500)
    public String getJobHistory() {
        return this.jobHistory;
    }

    public void setJobHistory(String value) {
        this.jobHistory = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String  组织Code
     */
    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    // Set once, on insert, from the current auditor.
    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    // Set once, on insert, to the current time; later updates leave it alone.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }

    // Set on insert and again on every update from the current auditor.
    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    // Refreshed to the current time on insert and on every update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }

    // The soft-delete UPDATE writes '1' straight into the table, so an instance already in memory
    // keeps its old value after removal.
    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    // Because of mappedBy, BaseLoginAccount.baseUser holds the foreign key, so the account row
    // decides the link. Cascade ALL carries persist, merge, remove, refresh and detach of a user
    // over to its account, so removing a user also removes the account through that entity's own
    // delete mapping.
    @OneToOne(mappedBy = "baseUser", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    public BaseLoginAccount getBaseLoginAccount() {
        return baseLoginAccount;
    }

    public void setBaseLoginAccount(BaseLoginAccount baseLoginAccount) {
        this.baseLoginAccount = baseLoginAccount;
    }

    // This column name is lower case, unlike the rest of the table's columns.
    @Column(name = "icon_id")
    public Long getIconId() {
        return iconId;
    }

    public void setIconId(Long iconId) {
        this.iconId = iconId;
    }

    @Basic
    @Column(name = "URL")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Basic
    @Column(name = "WORK_COMPANY")
    public String getWorkCompany() {
        return workCompany;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }

    @Column(name = "CENSUS", length = 255)
    public String getCensus() {
        // Stored apart from the census register province, city and area ids, in a column 255
        // characters wide.
        return census;
    }

    public void setCensus(String census) {
        this.census = census;
    }

    @Column(name = "WORK", length = 255)
    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    @Column(name = "PERSONNEL_TYPE", length = 5)
    public Integer getPersonnelType() {
        return personnelType;
    }

    public void setPersonnelType(Integer personnelType) {
        this.personnelType = personnelType;
    }

    @Column(name = "PERSON_TEMPLATE_ID", length = 20)
    public Long getPersonTemplateId() {
        return personTemplateId;
    }

    public void setPersonTemplateId(Long personTemplateId) {
        this.personTemplateId = personTemplateId;
    }

    // A large-object column marked for lazy loading, so a plain user load is not meant to read it;
    // toString still includes it.
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "EXT_FIELDS")
    public String getExtFields() {
        return extFields;
    }

    public void setExtFields(String extFields) {
        this.extFields = extFields;
    }

    @Override
    public String toString() {

        // Multi-line dump of most scalar properties. baseLoginAccount is left out, so printing a
        // user does not walk the lazy account association. The person template id appears under
        // the label person_templateId.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("realName", getRealName())
                .append("tenentId", getTenentId())
                .append("gender", getGender())
                .append("birthday", getBirthday())
                .append("oldName", getOldName())
                .append("role", getRole())
                .append("workCompanyId", getWorkCompanyId())
                .append("job", getJob())
                .append("idCardImgId", getIdCardImgId())
                .append("departId", getDepartId())
                .append("workTypeId", getWorkTypeId())
                .append("nation", getNation())
                .append("idCardType", getIdCardType())
                .append("idCardNo", getIdCardNo())
                .append("telephone", getTelephone())
                .append("healthStatus", getHealthStatus())
                .append("education", getEducation())
                .append("major", getMajor())
                .append("censusRegisterProvince", getCensusRegisterProvince())
                .append("censusRegisterCity", getCensusRegisterCity())
                .append("workAtProvince", getWorkAtProvince())
                .append("workAtCity", getWorkAtCity())
                .append("address", getAddress())
                .append("postcode", getPostcode())
                .append("joinWorkDate", getJoinWorkDate())
                .append("title", getTitle())
                .append("jobDuty", getJobDuty())
                .append("jobHistory", getJobHistory())
                .append("orgCode", getOrgCode())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("person_templateId", getPersonTemplateId())
                .append("extFields", getExtFields())
                .toString();
    }

    @Override
    public int hashCode() {
        // The hash depends only on the id. HashCodeBuilder starts at 17 and multiplies by 37 for a
        // null value, so every user without an id hashes to 629. The hash then changes once insert
        // assigns the id, so an unsaved user placed in a HashSet is not found there after
        // persisting.
        return new HashCodeBuilder()
                .append(this.getId())
                .toHashCode();
    }

    // Equal when ids match. Two different unsaved instances are never equal, since neither has an id.
    @Override
    public boolean equals(Object obj) {
        // Also returns false for null, and accepts Hibernate proxies, which subclass BaseUser.
        if (!(obj instanceof BaseUser)) {
            return false;
        }
        // The same instance is equal to itself even when unsaved, which keeps equals reflexive
        // before an id exists.
        if (this == obj) {
            return true;
        }
        // Without this guard, EqualsBuilder would treat two null ids as equal.
        if (this.getId() == null) {
            return false;
        }
        BaseUser other = (BaseUser) obj;
        // The other id is read through its getter, so a Hibernate proxy reports its identifier
        // rather than an unset field. A saved user never equals an unsaved one, because a non-null
        // id differs from null.
        return new EqualsBuilder()
                .append(this.getId(), other.getId())
                .isEquals();
    }
}
