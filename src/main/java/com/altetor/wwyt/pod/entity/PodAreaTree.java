/*
 * Persists one node of an area tree in wwyt_pod_area_tree. Each row points to its parent through
 * parentId and carries a name, a sort number and a text column of rail references, scoped by
 * buildId, orgCode and tenentId. The audit user and time fields are filled when Spring Data JPA
 * auditing is on. No JPA association joins parent and child, so walking the tree means querying by
 * parentId.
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
 * 区域树节点
 */
@Data
@Entity
@Table(name = "wwyt_pod_area_tree")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodAreaTree implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    // Declared as text so generated DDL does not cap the value at the default varchar length of
    // 255.
    @Column(name = "AREA_RAIL_REF", columnDefinition = "text")
    private String areaRailRef;

    @Column(name = "AREA_TREE_NAME")
    private String areaTreeName;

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

    @Column(name = "ORG_CODE")
    private String orgCode;

    // A plain id, not a @ManyToOne, so nothing checks that the parent row exists, and loading a
    // node never loads its parent.
    @Column(name = "PARENT_ID")
    private Long parentId;

    @Column(name = "SORT_NUM")
    private Integer sortNum;

    @Column(name = "STATISTICAL")
    private Integer statistical;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "USER_ID")
    private String userId;
}
