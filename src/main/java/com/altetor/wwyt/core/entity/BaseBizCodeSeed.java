/*
 * Maps each row of wwyt_base_biz_code_seed to a per-tenant, per-organisation record holding a biz
 * point, prefix, length, seed, type and version. Column mappings sit on the getters, so JPA uses
 * property access and moves state through these getter/setter pairs. The class also registers a
 * named stored procedure query, biz_code_seed_generator, which takes types, tenentId and orgCode
 * in and returns a Long through its ddh_return out parameter. Identity, equality and hashing all
 * rest on the database-generated id alone.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedStoredProcedureQueries;
import javax.persistence.NamedStoredProcedureQuery;
import javax.persistence.ParameterMode;
import javax.persistence.StoredProcedureParameter;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 业务编码生成表
 *
 */
@EntityListeners({ AuditingEntityListener.class, AutoSetCommonFieldListener.class })
@Entity
@Table( name = "wwyt_base_biz_code_seed" )
@NamedStoredProcedureQueries( value = {
        @NamedStoredProcedureQuery( name = "biz_code_seed_generator", procedureName = "pzh",
                parameters = { @StoredProcedureParameter( mode = ParameterMode.IN, name = "types", type = String.class ),
                        @StoredProcedureParameter( mode = ParameterMode.IN, name = "tenentId", type = Long.class ),
                        @StoredProcedureParameter( mode = ParameterMode.IN, name = "orgCode", type = String.class ),
                        @StoredProcedureParameter( mode = ParameterMode.OUT, name = "ddh_return",
                                type = Long.class ) } ) } )
public class BaseBizCodeSeed implements Serializable {

    // Fields
    private Long id;
    private Long tenentId;
    private String bizPoint;
    private String prefix;
    private Integer length;
    private Long seed;
    private Integer type;
    private String orgCode;
    private Integer version;

    public void setId( Long value ) {
        this.id = value;
    }

    // Because @Id is placed on this getter, JPA takes property access for the whole entity; the
    // IDENTITY strategy leaves id null until the insert runs and the database assigns it.
    @Id
    @GeneratedValue( strategy = GenerationType.IDENTITY )
    @Column( name = "Id", unique = true, nullable = false )
    public Long getId() {
        return this.id;
    }

    @Column( name = "TENENT_ID" )
    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId( Long value ) {
        this.tenentId = value;
    }

    // length = 2 caps the generated BIZ_POINT column at two characters; JPA does not check it
    // before writing, so a longer value fails only if the database rejects it.
    @Column( name = "BIZ_POINT", length = 2 )
    public String getBizPoint() {
        return this.bizPoint;
    }

    public void setBizPoint( String value ) {
        this.bizPoint = value;
    }

    @Column( name = "PREFIX", length = 5 )
    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix( String value ) {
        this.prefix = value;
    }

    @Column( name = "LENGTH" )
    public Integer getLength() {
        return this.length;
    }

    public void setLength( Integer value ) {
        this.length = value;
    }

    @Column( name = "SEED" )
    public Long getSeed() {
        return this.seed;
    }

    public void setSeed( Long value ) {
        this.seed = value;
    }

    @Column( name = "TYPE" )
    public Integer getType() {
        return this.type;
    }

    public void setType( Integer value ) {
        this.type = value;
    }

    @Column( name = "ORG_CODE", length = 100 )
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode( String value ) {
        this.orgCode = value;
    }

    @Column( name = "VERSION", length = 100 )
    public Integer getVersion() {
        return version;
    }

    public void setVersion( Integer version ) {
        this.version = version;
    }

    @Override
    public String toString() {
        return new ToStringBuilder( this, ToStringStyle.MULTI_LINE_STYLE ).append( "id", this.getId() )
                .append( "tenentId", this.getTenentId() ).append( "bizPoint", this.getBizPoint() )
                .append( "prefix", this.getPrefix() ).append( "length", this.getLength() )
                .append( "seed", this.getSeed() ).append( "type", this.getType() )
                .append( "orgCode", this.getOrgCode() ).append( "version", this.getVersion() ).toString();
    }

    @Override
    public int hashCode() {
        // Hashes the id only, so the hash of a new instance changes once the identity column
        // assigns its id; an instance put in a hash-based collection before persisting would not
        // be found there afterwards.
        return new HashCodeBuilder().append( this.getId() ).toHashCode();
    }

    @Override
    public boolean equals( Object obj ) {
        // The type test runs first and also returns false for null, so the later cast cannot fail.
        if ( !( obj instanceof BaseBizCodeSeed ) ) {
            return false;
        }
        if ( this == obj ) {
            return true;
        }
        BaseBizCodeSeed rhs = (BaseBizCodeSeed) obj;
        // EqualsBuilder treats two null ids as equal, so any two unsaved instances compare equal,
        // while saved ones compare by id only.
        return new EqualsBuilder().append( this.getId(), rhs.getId() ).isEquals();
    }
}
