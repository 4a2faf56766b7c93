package com.altetor.wwyt.core.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 开放平台（定位平台）用户. Its id is the tenant id of every account, employee and building that
 * belongs to it; the licence is the one the open platform issued for the user name.
 */
@Getter
@Setter
@Entity
@Table(name = "wwyt_base_open_user")
public class BaseJsOpenUser implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -3320470318846716123L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    /**
     * unique = true only shapes a schema that Hibernate generates; nothing checks it when an
     * entity is saved.
     */
    @Column(name = "USER_NAME", length = 100, unique = true)
    private String userName;

    /**
     * The licence text can take up to 2000 characters.
     */
    @Column(name = "LICENSE", length = 2000)
    private String license;

    @Column(name = "ORG_CODE", length = 100)
    private String orgCode;
}
