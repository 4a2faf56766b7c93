/*
 * JPA entity for a hazardous-chemical category, a code and name pair scoped by tenant and org
 * code. It registers no listeners and has no audit columns, so every value other than the
 * generated id comes from the caller before save.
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
 * 危险化学品类别 (the category a major-hazard chemical belongs to).
 */
@Getter
@Setter
@Entity
@Table(name = "wwyt_base_hch_category")
public class BaseHchCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    @Column(name = "CODE", length = 50)
    private String code;

    @Column(name = "NAME", length = 100)
    private String name;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE", length = 100)
    private String orgCode;
}
