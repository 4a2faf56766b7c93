/*
 * Maps a risk notification card, tied to a risk fence only through the riskRailId number. There is
 * no JPA relationship, so loading a card neither loads nor cascades to the fence. When Spring Data
 * auditing is enabled, the create and update user and time are filled on insert and update.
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
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 风险告知卡
 */
@Data
@Entity
@Table(name = "wwyt_pod_single_card")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodSingleCard implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // A text column for the card content, with no length limit set by the mapping.
    @Column(name = "BODY", columnDefinition = "text")
    private String body;

    @Column(name = "BUILD_ID")
    private String buildId;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "MAKE_PEOPLE")
    private String makePeople;

    // Kept as a string, so leading zeros survive and values sort as text, not as numbers: "10"
    // sorts before "9".
    @Column(name = "NUMBER")
    private String number;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "REMARK", columnDefinition = "text")
    private String remark;

    // Holds a PodRiskRail id; nothing in this mapping checks that the rail exists.
    @Column(name = "RISK_RAIL_ID")
    private Long riskRailId;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "TYPE")
    private String type;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;
}
