/*
 * Maps one regulation document row in WWYT_BP_REGULATION_DOCUMENT to a JPA entity whose mapping
 * annotations sit on the getters, so Hibernate reads and writes state through the accessors rather
 * than the fields. Deleting the entity runs an update that sets DELETE_FLAG to '1' instead of
 * removing the row. The @Where clause keeps every entity query and collection load to rows whose
 * flag is '0'. Both registered listeners are invoked on the entity's lifecycle events in the order
 * listed. Identity for equals and hashCode rests on the database-generated id alone.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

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
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * sysweb规章制度(BpRegulationDocument)实体类
 *
 */
@EntityListeners({
        AuditingEntityListener.class, // 开启自动注入Jpa注解支持
        AutoSetCommonFieldListener.class // 自动注入公共字段
})
@Entity
@Table(name = "WWYT_BP_REGULATION_DOCUMENT")
@SQLDelete(sql = "update WWYT_BP_REGULATION_DOCUMENT set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update WWYT_BP_REGULATION_DOCUMENT set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BpRegulationDocument implements java.io.Serializable {

    // fields

    /**
     * id
     */
    private Long id;
    /**
     * 名称
     */
    private String name;
    /**
     * 类型
     */
    private Long documentTypeId;
    /**
     * 起草人
     */
    private Long makeUserId;
    /**
     * 文档状态
     */
    private Integer state;

    /**
     * 文档内容
     */
    private String content;

    /**
     * 文件id
     */
    private Long attachmentId;
    /**
     * 起草时间
     */
    private java.util.Date makeTime;
    /**
     * 起草说明
     */
    private String remark;
    /**
     * 审核人id
     */
    private Long auditUserId;
    /**
     * 审核时间
     */
    private java.util.Date auditTime;
    /**
     * 审核说明
     */
    private String auditRemark;

    //delete_flag
    private String deleteFlag;
    //org_code
    private String orgCode;
    //tenent_id
    private Long tenentId;
    // Constructors

    @Column(name="DELETE_FLAG")
    public String getDeleteFlag() {
        return deleteFlag;
    }

    // Only rows whose DELETE_FLAG is exactly '0' pass the @Where filter. A row saved with null or
    // any other value stays in the table but can no longer be loaded by entity queries, which is
    // the same state a delete leaves behind with '1'.
    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    // The length of 100 only shapes generated or validated schema; Java code does not check the
    // value against it.
    @Column(name="ORG_CODE",length = 100)
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @Column(name="TENENT_ID")
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    /**
     * default constructor
     */
    public BpRegulationDocument() {
    }

    // Property accessors

    /**
     * 设置：id
     */
    public void setId(Long value) {
        this.id = value;
    }


    // With IDENTITY the database assigns the key, so the id stays null until Hibernate runs the
    // insert, which it does at persist time to read the key back.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    /**
     * 设置：名称
     */
    public void setName(String value) {
        this.name = value;
    }


    @Column(name = "NAME", length = 100)
    public String getName() {
        return this.name;
    }

    /**
     * 设置：类型
     */
    public void setDocumentTypeId(Long value) {
        this.documentTypeId = value;
    }


    @Column(name = "DOCUMENT_TYPE_ID")
    public Long getDocumentTypeId() {
        return this.documentTypeId;
    }

    /**
     * 设置：起草人
     */
    public void setMakeUserId(Long value) {
        this.makeUserId = value;
    }


    @Column(name = "MAKE_USER_ID")
    public Long getMakeUserId() {
        return this.makeUserId;
    }

    /**
     * 设置：文档状态
     */
    public void setState(Integer value) {
        this.state = value;
    }


    @Column(name = "STATE")
    public Integer getState() {
        return this.state;
    }


    // CONTENT declares no length, so the JPA default of 255 applies to generated schema, the same
    // as REMARK.
    @Column(name = "CONTENT")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置：文件id
     */
    public void setAttachmentId(Long value) {
        this.attachmentId = value;
    }


    @Column(name = "ATTACHMENT_ID")
    public Long getAttachmentId() {
        return this.attachmentId;
    }

    /**
     * 设置：起草时间
     */
    public void setMakeTime(java.util.Date value) {
        this.makeTime = value;
    }


    @Column(name = "MAKE_TIME")
    public java.util.Date getMakeTime() {
        return this.makeTime;
    }

    /**
     * 设置：起草说明
     */
    public void setRemark(String value) {
        this.remark = value;
    }


    @Column(name = "REMARK")
    public String getRemark() {
        return this.remark;
    }

    /**
     * 设置：审批人
     */
    public void setAuditUserId(Long value) {
        this.auditUserId = value;
    }


    @Column(name = "AUDIT_USER_ID")
    public Long getAuditUserId() {
        return this.auditUserId;
    }

    /**
     * 设置：审批时间
     */
    public void setAuditTime(java.util.Date value) {
        this.auditTime = value;
    }


    @Column(name = "AUDIT_TIME")
    public java.util.Date getAuditTime() {
        return this.auditTime;
    }

    /**
     * 设置：审批说明
     */
    public void setAuditRemark(String value) {
        this.auditRemark = value;
    }


    @Column(name = "AUDIT_REMARK",length = 200)
    public String getAuditRemark() {
        return this.auditRemark;
    }

    // Content, remark and the three common columns (delete flag, org code, tenant id) are left
    // out, so log output shows only the drafting and audit metadata.
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("name", getName())
                .append("documentTypeId", getDocumentTypeId())
                .append("makeUserId", getMakeUserId())
                .append("state", getState())
                .append("attachmentId", getAttachmentId())
                .append("makeTime", getMakeTime())
                .append("auditUserId", getAuditUserId())
                .append("auditTime", getAuditTime())
                .append("auditRemark", getAuditRemark())
                .toString();
    }

    // The hash comes from the id alone, so an unsaved instance hashes on null and its hash changes
    // once the insert assigns a key. An instance placed in a hash-based set before saving is not
    // found there afterwards.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())

                .toHashCode();
    }

    public boolean equals(final Object obj) {
        // instanceof returns false for null and for unrelated types, but accepts subclasses such
        // as Hibernate proxies. Reading the id through getters lets a proxy answer without the
        // field being loaded directly.
        if (obj instanceof BpRegulationDocument == false) return false;
        if (this == obj) return true;
        final BpRegulationDocument other = (BpRegulationDocument) obj;
        // EqualsBuilder treats two null ids as equal, so any two unsaved documents compare equal
        // even when every other column differs.
        return new EqualsBuilder()
                .append(getId(), other.getId())

                .isEquals();
    }

}
