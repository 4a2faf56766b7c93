/*
 * JPA entity holding only a tenant's id and name. It carries no tenant or org code of its own and
 * registers no listeners, so nothing is stamped on save and the id comes from the database
 * identity column.
 */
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
 * 租户 (项目). Its id is the TENENT_ID of tenant-scoped rows.
 */
@Getter
@Setter
@Entity
@Table(name = "wwyt_base_tenant")
public class BaseTenant implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    @Column(name = "NAME", length = 100)
    private String name;
}
