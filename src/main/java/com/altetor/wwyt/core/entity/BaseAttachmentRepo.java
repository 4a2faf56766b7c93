/*
 * JPA entity for an uploaded file's metadata. Deleting it through Hibernate runs an UPDATE that
 * sets DELETE_FLAG to '1' instead of removing the row. The @Where clause hides every row whose
 * flag is not '0' from loads and queries of this entity. A row saved with a null flag also fails
 * that test and stays hidden. Spring Data auditing fills in the creator, the modifier and their
 * times.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 附件. path is relative to wwyt.file.upload.dir.
 */
@Getter
@Setter
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_attachment_repo")
@SQLDelete(sql = "update wwyt_base_attachment_repo set DELETE_FLAG = '1' where ID = ?")
@SQLDeleteAll(sql = "update wwyt_base_attachment_repo set DELETE_FLAG = '1' where ID = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BaseAttachmentRepo implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database assigns the id on insert. The id stays null until the entity is persisted, at
    // which point Hibernate runs the INSERT immediately to read the generated key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    /**
     * 表单字段名
     */
    @Column(name = "NAME", length = 100)
    private String name;

    /**
     * 上传时的文件名
     */
    @Column(name = "FILE_NAME", length = 255)
    private String fileName;

    @Column(name = "PATH", length = 255)
    private String path;

    /**
     * 扩展名（不含点）
     */
    @Column(name = "TYPE", length = 20)
    private String type;

    // This is an Integer column, so the largest value it can store is 2,147,483,647.
    @Column(name = "FILE_SIZE")
    private Integer fileSize;

    @Column(name = "DOWNLOAD_COUNT")
    private Integer downloadCount;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE", length = 100)
    private String orgCode;

    // Filled by AuditingEntityListener on first persist, which requires Spring Data JPA auditing
    // to be enabled with an auditor provider.
    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Date createTime;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    // Refreshed by the auditing listener on every update.
    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Date updateTime;

    // '0' marks a live row and '1' a soft-deleted one, as the delete SQL and the @Where clause on
    // this class require.
    @Column(name = "DELETE_FLAG", length = 2)
    private String deleteFlag;
}
