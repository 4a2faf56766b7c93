/*
 * JPA entity for an emergency icon. It scopes each image file path to a tenant and org code.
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
 * 应急图标，path 为图片文件在服务器上的绝对路径
 */
@Data
@Entity
@Table(name = "wwyt_pod_emergency_icon")
public class EmergencyIcon implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the key by auto-increment on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    /**
     * The path is capped at 512 characters when the schema is generated from this mapping.
     */
    @Column(name = "PATH", length = 512)
    private String path;
}
