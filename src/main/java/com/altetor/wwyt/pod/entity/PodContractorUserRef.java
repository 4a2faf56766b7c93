/*
 * Links a contractor to a user in wwyt_pod_contractor_user_ref. USER_ID is mapped twice: as the
 * writable userId and as the read-only baseUser association.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 承包商与人员的关联
 */
@Data
@Entity
@Table(name = "wwyt_pod_contractor_user_ref")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodContractorUserRef implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @Column(name = "CONTRACTOR_ID")
    private Long contractorId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    // The only writable mapping of USER_ID, so change the link by setting this field; baseUser is
    // marked insertable and updatable false and is ignored on save.
    @Column(name = "USER_ID")
    private Long userId;

    // Lazy, so the BaseUser is fetched on first access and needs an open session at that point.
    // @JsonIgnore keeps Jackson from touching it, and a new userId shows here only after the
    // entity is reloaded.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_ID", insertable = false, updatable = false)
    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private BaseUser baseUser;
}
