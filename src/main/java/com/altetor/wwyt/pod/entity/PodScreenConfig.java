/*
 * Holds one display-screen configuration row: a title, a type, a page and index, an optional
 * parent id and two text columns. No field carries an audit annotation, so the auditing listener
 * has nothing to set here.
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
 * 大屏配置
 */
@Data
@Entity
@Table(name = "wwyt_pod_screen_config")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodScreenConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "DISPLAY_INDEX")
    private Integer displayIndex;

    // Stored as unparsed text; any structure inside is read and written by callers, not by this
    // mapping.
    @Column(name = "JOBS", columnDefinition = "text")
    private String jobs;

    @Column(name = "OPEN_AREA_IDS", columnDefinition = "text")
    private String openAreaIds;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "PAGE")
    private Integer page;

    // A plain Long with no JPA relationship, so nothing checks that the referenced row exists.
    @Column(name = "PARENT_ID")
    private Long parentId;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "TITLE")
    private String title;

    @Column(name = "TYPE")
    private Integer type;
}
