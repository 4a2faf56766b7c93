/*
 * JPA entity for table wwyt_pod_license holding one build's positioning-system license: build id
 * and name, the login account and its id, the open-platform user name and license text, the pod
 * license text, and tenant and org scope. Lombok @Data supplies accessors, equals/hashCode and
 * toString over every field. Two entity listeners are attached, yet no field here carries a Spring
 * Data auditing annotation.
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
 * 定位系统授权 (one row per build)
 */
@Data
@Entity
@Table(name = "wwyt_pod_license")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodLicense implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY lets the database assign ID on insert, so id stays null until the row is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "BUILD_NAME")
    private String buildName;

    @Column(name = "LOGIN_ACCOUNT")
    private String loginAccount;

    @Column(name = "LOGIN_ACCOUNT_ID")
    private Long loginAccountId;

    // A text column lets the license string grow past the default 255-character VARCHAR that JPA
    // uses for plain String fields.
    @Column(name = "OPEN_USER_LIC", columnDefinition = "text")
    private String openUserLic;

    @Column(name = "OPEN_USER_NAME")
    private String openUserName;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "POD_LIC", columnDefinition = "text")
    private String podLic;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    // VERSION is an ordinary column, not a JPA @Version, so JPA does no optimistic locking with
    // it.
    @Column(name = "VERSION")
    private Integer version;
}
