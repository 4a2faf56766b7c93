/*
 * JPA entity for wwyt_pod_person_template: a named template with its body stored as text, an
 * Integer type, two Boolean effect flags, a string delete flag and tenant and org scope. It has no
 * time or creator columns, so the auditing listener finds no annotated fields to fill.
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
 * 人员模板
 */
@Data
@Entity
@Table(name = "wwyt_pod_person_template")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodPersonTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    // Boolean wrappers may be null, so unboxing can throw; Boolean.TRUE.equals is null-proof.
    @Column(name = "EFFECT_JOB")
    private Boolean effectJob;

    @Column(name = "EFFECT_USER")
    private Boolean effectUser;

    @Column(name = "NAME")
    private String name;

    @Column(name = "ORG_CODE")
    private String orgCode;

    // A text column so long template bodies are not cut at the default string length.
    @Column(name = "TEMPLATE", columnDefinition = "text")
    private String template;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "TYPE")
    private Integer type;
}
