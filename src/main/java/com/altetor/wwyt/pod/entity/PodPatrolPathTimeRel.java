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
 * 巡检路线时间规则
 */
@Data
@Entity
@Table(name = "wwyt_pod_patrol_path_time_rel")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodPatrolPathTimeRel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // activeTime, activeWeek and patrolTime are unparsed text; whatever structure they carry is
    // kept by the code that writes them, not by the database.
    @Column(name = "ACTIVE_TIME", columnDefinition = "text")
    private String activeTime;

    @Column(name = "ACTIVE_WEEK", columnDefinition = "text")
    private String activeWeek;

    @Column(name = "BUILD_ID")
    private String buildId;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "ORG_CODE")
    private String orgCode;

    // Long path id, unlike the String id of the Mongo PodPatrolPath.
    @Column(name = "PATROL_PATH_ID")
    private Long patrolPathId;

    @Column(name = "PATROL_PATH_NAME")
    private String patrolPathName;

    @Column(name = "PATROL_TIME", columnDefinition = "text")
    private String patrolTime;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;
}
