/*
 * Holds branding settings for a build: an image name, a display name and a theme, optionally tied
 * to a user through userId and username. Nothing in this class is audited.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 系统标识 (logo, name, theme)
 */
@Data
@Entity
@Table(name = "wwyt_pod_sys_logo")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodSysLogo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    // Stores only a name for the image; the image content is not part of this row.
    @Column(name = "IMG_NAME")
    private String imgName;

    @Column(name = "NAME")
    private String name;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "THEME")
    private String theme;

    // Both user fields are free strings, and the row holds no link that keeps them in step with a
    // user record.
    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "USERNAME")
    private String username;
}
