/*
 * Maps one row of WWYT_BP_REGULATION_DOCUMENT_ARCHIVE to a JPA entity with property access,
 * carrying the same drafting and audit columns as the live document entity plus the source
 * document id and an archive time. There is no soft-delete flag and no row filter, so every row is
 * visible to queries and a delete removes the row physically. The org code and tenant columns of
 * the live entity are absent here. The same two listeners run on lifecycle events, and equals and
 * hashCode depend only on the generated id.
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
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * sysweb规章制度归档(BpRegulationDocumentArchive)实体类
 *
 */
@EntityListeners({
        AuditingEntityListener.class, // 开启自动注入Jpa注解支持
        AutoSetCommonFieldListener.class // 自动注入公共字段
})
@Entity
@Table(name = "WWYT_BP_REGULATION_DOCUMENT_ARCHIVE")
public class BpRegulationDocumentArchive implements java.io.Serializable {

    // fields

    /**
     * id
     */
    private Long id;
    /**
     * 文档id
     */
    private Long documentId;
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
    /**
     * 归档时间
     */
    private java.util.Date archiveTime;

    // Constructors

    /**
     * default constructor
     */
    public BpRegulationDocumentArchive() {
    }

    // Property accessors

    /**
     * 设置：id
     */
    public void setId(Long value) {
        this.id = value;
    }


    // The archive row gets its own database-generated key, separate from documentId. It remains
    // null until the insert runs at persist time.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    /**
     * 设置：文档id
     */
    public void setDocumentId(Long value) {
        this.documentId = value;
    }


    // The source document id is a plain Long column, not a mapped relation. Nothing in this class
    // checks that the document exists, and several archive rows may share one documentId.
    @Column(name = "DOCUMENT_ID")
    public Long getDocumentId() {
        return this.documentId;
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


    // No length is given, so generated schema uses the JPA default of 255 for CONTENT.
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

    /**
     * 设置：归档时间
     */
    public void setArchiveTime(java.util.Date value) {
        this.archiveTime = value;
    }


    // ARCHIVE_TIME is stored separately from makeTime and auditTime. Nothing in this class fills
    // it, so it stays null unless a caller or listener sets it before saving.
    @Column(name = "ARCHIVE_TIME")
    public java.util.Date getArchiveTime() {
        return this.archiveTime;
    }

    // Content and remark are omitted, but documentId and archiveTime are included so a log line
    // ties an archive row back to its document.
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("documentId", getDocumentId())
                .append("name", getName())
                .append("documentTypeId", getDocumentTypeId())
                .append("makeUserId", getMakeUserId())
                .append("state", getState())
                .append("attachmentId", getAttachmentId())
                .append("makeTime", getMakeTime())
                .append("auditUserId", getAuditUserId())
                .append("auditTime", getAuditTime())
                .append("auditRemark", getAuditRemark())
                .append("archiveTime", getArchiveTime())
                .toString();
    }

    // The hash is built from the id only, so an archive created but not yet saved hashes on null.
    // The hash shifts once the insert assigns a key, which breaks lookups in hash-based
    // collections filled before saving.
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getId())

                .toHashCode();
    }

    public boolean equals(final Object obj) {
        // A null argument or a foreign type fails the instanceof test before the cast. Subclass
        // instances, including proxies, pass it.
        if (obj instanceof BpRegulationDocumentArchive == false) return false;
        if (this == obj) return true;
        final BpRegulationDocumentArchive other = (BpRegulationDocumentArchive) obj;
        // Two unsaved archives both have null ids, which EqualsBuilder counts as equal, so they
        // compare equal regardless of their document id or contents.
        return new EqualsBuilder()
                .append(getId(), other.getId())

                .isEquals();
    }

}
