/*
 * Maps a contractor work area in wwyt_pod_contractor_area, with a name, a workload-check value and
 * the areas it covers. podContractorAreaRefs is a unidirectional one-to-many, loaded eagerly with
 * each row, and Hibernate sets CONTRACTOR_AREA_ID on the PodContractorAreaRef rows. There is no
 * cascade, so the refs must be saved themselves. areaNames and areaIds are not persisted and are
 * null after a load. Lombok leaves the collection out of toString, equals and hashCode, so
 * printing or comparing an area does not walk its refs.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 承包商作业区域
 */
@Data
@Entity
@Table(name = "wwyt_pod_contractor_area")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodContractorArea implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    // Not applied as a @Where filter here, so soft-deleted areas still load unless the query
    // filters them.
    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "NAME")
    private String name;

    @Column(name = "ORG_CODE")
    private String orgCode;

    /**
     * 关联区域; dropping a link clears its CONTRACTOR_AREA_ID (the dao removes such rows)
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "CONTRACTOR_AREA_ID")
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<PodContractorAreaRef> podContractorAreaRefs;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    @Column(name = "WORKLOAD_CHECK")
    private Integer workloadCheck;

    /**
     * 关联区域名称, 以 ";" 分隔 (列表展示用)
     */
    @Transient
    private String areaNames;

    /**
     * 关联区域id (列表展示用)
     */
    @Transient
    private List<Long> areaIds;
}
