/*
 * JPA entity linking a person to a role through two plain ids, with no mapped associations and no
 * cascade. A person with several roles has one row per role, and a role's members are found by
 * querying ROLE_ID. The listeners stamp the audit columns on save.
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

import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 用户与角色的关联; USER_ID is the employee id (WWYT_BASE_USER.ID).
 */
@Getter
@Setter
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_role_user_login_role")
public class BaseRoleUserLoginRole implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    @Column(name = "USER_ID")
    private Long userId;

    // Soft-deleting a BaseRole only flags the role row. Rows here keep its id, and loading that
    // BaseRole by id returns nothing because of its @Where clause. No unique constraint over
    // USER_ID and ROLE_ID is declared.
    @Column(name = "ROLE_ID")
    private Long roleId;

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
}
