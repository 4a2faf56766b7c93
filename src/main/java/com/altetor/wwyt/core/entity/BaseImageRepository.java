/*
 * Maps rows of WWYT_BASE_IMAGE_REPOSITORY to an image record holding an original file path and a
 * thumbnail path, each with width and length, plus title, description, upload time, tenant and
 * organisation code. Deletion is soft: Hibernate runs an update that sets DELETE_FLAG to '1' in
 * place of a SQL delete, and the @Where clause adds DELETE_FLAG = '0' to entity loads and queries,
 * so flagged rows drop out of view while staying in the table. Proxying is off, so references come
 * back as real, loaded instances. Identity, equality and hashing rest on the generated id alone.
 */
package com.altetor.wwyt.core.entity;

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
import org.hibernate.annotations.Proxy;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/** 图片仓库 */
@EntityListeners({ AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table( name = "WWYT_BASE_IMAGE_REPOSITORY" )
@SQLDelete( sql = "update WWYT_BASE_IMAGE_REPOSITORY set DELETE_FLAG = '1' where id= ?" )
@SQLDeleteAll( sql = "update WWYT_BASE_IMAGE_REPOSITORY set DELETE_FLAG = '1' where id= ?" )
@Where( clause = "DELETE_FLAG = '0'" )
@Proxy( lazy = false )
public class BaseImageRepository implements Serializable {

    // Fields
    private Long id;
    private String thumbnailPath;
    private Long tenentId;
    private Integer thumbnailWidth;
    private Integer thumbnailLength;
    private String originPath;
    private Integer originLength;
    private Integer originWidth;
    private String title;
    private String description;
    private Date uploadTime;
    // Only rows holding exactly '0' pass the @Where filter; a row saved with null or any other
    // value is stored but will not be found by later entity loads or queries.
    private String deleteFlag;
    private String orgCode;

    public void setId( Long value ) {
        this.id = value;
    }

    // @Id on the getter puts the entity in property access, so Hibernate reads and writes through
    // these accessors; IDENTITY leaves id null until the insert executes.
    @Id
    @GeneratedValue( strategy = GenerationType.IDENTITY )
    @Column( name = "Id", unique = true, nullable = false )
    public Long getId() {
        return this.id;
    }

    @Column( name = "THUMBNAIL_PATH", length = 255 )
    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public void setThumbnailPath( String value ) {
        this.thumbnailPath = value;
    }

    @Column( name = "TENENT_ID" )
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId( Long value ) {
        this.tenentId = value;
    }

    @Column( name = "THUMBNAIL_WIDTH" )
    public Integer getThumbnailWidth() {
        return this.thumbnailWidth;
    }

    public void setThumbnailWidth( Integer value ) {
        this.thumbnailWidth = value;
    }

    @Column( name = "THUMBNAIL_LENGTH" )
    public Integer getThumbnailLength() {
        return this.thumbnailLength;
    }

    public void setThumbnailLength( Integer value ) {
        this.thumbnailLength = value;
    }

    @Column( name = "ORIGIN_PATH", length = 255 )
    public String getOriginPath() {
        return this.originPath;
    }

    public void setOriginPath( String value ) {
        this.originPath = value;
    }

    @Column( name = "ORIGIN_LENGTH" )
    public Integer getOriginLength() {
        return this.originLength;
    }

    public void setOriginLength( Integer value ) {
        this.originLength = value;
    }

    @Column( name = "ORIGIN_WIDTH" )
    public Integer getOriginWidth() {
        return this.originWidth;
    }

    public void setOriginWidth( Integer value ) {
        this.originWidth = value;
    }

    @Column( name = "TITLE", length = 50 )
    public String getTitle() {
        return this.title;
    }

    public void setTitle( String value ) {
        this.title = value;
    }

    @Column( name = "DESCRIPTION", length = 500 )
    public String getDescription() {
        return this.description;
    }

    public void setDescription( String value ) {
        this.description = value;
    }

    @Column( name = "UPLOAD_TIME" )
    public Date getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime( Date value ) {
        this.uploadTime = value;
    }

    // length = 2 only shapes generated DDL; the soft-delete statement writes '1' and the @Where
    // filter compares against '0'.
    @Column( name = "DELETE_FLAG", length = 2 )
    public String getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag( String value ) {
        this.deleteFlag = value;
    }

    @Column( name = "ORG_CODE", length = 100 )
    public String getOrgCode() {
        return this.orgCode;
    }

    public void setOrgCode( String value ) {
        this.orgCode = value;
    }

    @Override
    public String toString() {
        // Uses multi-line style and lists every mapped field, including deleteFlag, so logged
        // output shows whether a record is soft-deleted.
        return new ToStringBuilder( this, ToStringStyle.MULTI_LINE_STYLE ).append( "id", this.getId() )
                .append( "thumbnailPath", this.getThumbnailPath() ).append( "tenentId", this.getTenentId() )
                .append( "thumbnailWidth", this.getThumbnailWidth() )
                .append( "thumbnailLength", this.getThumbnailLength() ).append( "originPath", this.getOriginPath() )
                .append( "originLength", this.getOriginLength() ).append( "originWidth", this.getOriginWidth() )
                .append( "title", this.getTitle() ).append( "description", this.getDescription() )
                .append( "uploadTime", this.getUploadTime() ).append( "deleteFlag", this.getDeleteFlag() )
                .append( "orgCode", this.getOrgCode() ).toString();
    }

    @Override
    public int hashCode() {
        // Hashes only the id, so the hash changes when the database assigns an id on insert; an
        // instance stored in a hash-based set before saving is not found there after.
        return new HashCodeBuilder().append( this.getId() ).toHashCode();
    }

    @Override
    public boolean equals( Object obj ) {
        // instanceof is false for null, so this test also rejects null before the cast below.
        if ( !( obj instanceof BaseImageRepository ) ) {
            return false;
        }
        if ( this == obj ) {
            return true;
        }
        BaseImageRepository rhs = (BaseImageRepository) obj;
        // EqualsBuilder counts two null ids as equal, so all unsaved instances are equal to one
        // another; saved ones compare by id only, ignoring paths and titles.
        return new EqualsBuilder().append( this.getId(), rhs.getId() ).isEquals();
    }
}
