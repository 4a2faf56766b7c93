/*
 * JPA entity for a tenant role that Hibernate never physically removes. A delete issued through
 * the entity is rewritten by @SQLDelete into an update setting DELETE_FLAG to '1', and @Where adds
 * DELETE_FLAG = '0' to entity loads and JPQL. A deleted role therefore disappears from repository
 * reads but stays in the table, where native SQL and link rows that name its id still reach it.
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
 * 角色. authorityScope holds the data scope as JSON ({"type":0..3,"ids":"1,2"}, see AuthorityScopeBean);
 * deleted roles keep their row with DELETE_FLAG '1'.
 */
@Getter
@Setter
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_role")
@SQLDelete(sql = "update wwyt_base_role set DELETE_FLAG = '1' where ID = ?")
@SQLDeleteAll(sql = "update wwyt_base_role set DELETE_FLAG = '1' where ID = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BaseRole implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    @Column(name = "NAME", length = 50)
    private String name;

    @Column(name = "TYPE", length = 20)
    private String type;

    @Column(name = "SHOW_ORDER")
    private Integer showOrder;

    @Column(name = "ICON", length = 100)
    private String icon;

    @Column(name = "REMARK", length = 255)
    private String remark;

    // The scope JSON is stored as text of up to 2000 characters; this class neither parses nor
    // checks it.
    @Column(name = "AUTHORITY_SCOPE", length = 2000)
    private String authorityScope;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE", length = 100)
    private String orgCode;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Date createTime;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Date updateTime;

    // Only the exact value '0' is visible through Hibernate: a row saved with this left null
    // matches neither '0' nor '1' and cannot be loaded back even by id, so a new role must carry
    // '0' by the time it is inserted.
    @Column(name = "DELETE_FLAG", length = 2)
    private String deleteFlag;
}
