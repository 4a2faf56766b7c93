/*
 * JPA entity for an emergency supply point. It holds the point's name, remark, longitude and
 * latitude, and integer model coordinates x and y, scoped by building, tenant and org.
 */
package com.altetor.wwyt.modular.emergency.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 应急物资点位（iconId 指向 SupplyIcon）
 */
@Data
@Entity
@Table(name = "wwyt_pod_supply")
public class Supply implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    /**
     * 物资名称
     */
    @Column(name = "NAME")
    private String name;

    /**
     * This is a plain id column with no JPA association, so the icon must be loaded on its own.
     */
    @Column(name = "ICON_ID")
    private Long iconId;

    @Column(name = "LNG")
    private Double lng;

    @Column(name = "LAT")
    private Double lat;

    @Column(name = "X")
    private Integer x;

    @Column(name = "Y")
    private Integer y;

    @Column(name = "REMARK")
    private String remark;
}
