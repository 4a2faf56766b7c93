/*
 * Stores an icon's name and file path in wwyt_pod_icon_picture, scoped by buildId, orgCode and
 * tenentId. Only createTime and updateTime carry auditing annotations. createBy and updateBy are
 * plain strings that AuditingEntityListener leaves alone, so whoever saves the entity sets them.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 图标图片
 */
@Data
@Entity
@Table(name = "wwyt_pod_icon_picture")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodIconPicture implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    // A String, unlike the Long createBy of the other entities, and without @CreatedBy, so it
    // holds only what the caller sets.
    @Column(name = "CREATE_BY")
    private String createBy;

    // Set on insert by the auditing listener, while updateTime is set on every save.
    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "ICON_NAME")
    private String iconName;

    @Column(name = "ICON_PATH")
    private String iconPath;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "UPDATE_BY")
    private String updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "USER_ID")
    private String userId;
}
