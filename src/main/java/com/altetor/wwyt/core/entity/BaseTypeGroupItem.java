/*
 * JPA entity for one data dictionary item. @SQLDelete turns a delete into an update of DELETE_FLAG
 * to '1', and @Where hides the row from Hibernate reads unless the flag is '0'. The listeners
 * stamp the audit columns on save.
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
 * 数据字典项 (for example one nation of the group 民族); TYPE_GROUP_ID is the group.
 */
@Getter
@Setter
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_type_group_item")
@SQLDelete(sql = "update wwyt_base_type_group_item set DELETE_FLAG = '1' where ID = ?")
@SQLDeleteAll(sql = "update wwyt_base_type_group_item set DELETE_FLAG = '1' where ID = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BaseTypeGroupItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    // This plain id is the only side that writes the group link. BaseTypeGroup's item set joins on
    // TYPE_GROUP_ID but never inserts or updates it, so moving an item to another group means
    // changing this value and saving the item.
    @Column(name = "TYPE_GROUP_ID")
    private Long typeGroupId;

    @Column(name = "CODE", length = 100)
    private String code;

    @Column(name = "NAME", length = 100)
    private String name;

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

    // Any value other than '0', including null, hides the item from Hibernate queries and from
    // loads by id, as if it were deleted.
    @Column(name = "DELETE_FLAG", length = 2)
    private String deleteFlag;
}
