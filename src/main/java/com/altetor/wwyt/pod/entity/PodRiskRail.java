/*
 * Maps a risk fence to wwyt_pod_risk_rail and, on every load, eagerly pulls in its vertices from
 * wwyt_pod_risk_rail_points through the RISK_RAIL_ID join. The vertex list is read-only from this
 * side: the join column is neither insertable nor updatable and no cascade is set, so saving a
 * rail writes no vertex rows. Vertices are saved separately, each with its riskRailId set to this
 * rail's id. No foreign-key constraint is generated for the join. equals, hashCode and toString
 * skip the vertex list, so two rails that differ only in their vertices compare equal.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.ConstraintMode;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 风险围栏
 */
@Data
@Entity
@Table(name = "wwyt_pod_risk_rail")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodRiskRail implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database assigns this id on insert, and vertices can be linked only after it exists,
    // because they store it in RISK_RAIL_ID.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "BUILD_ID")
    private String buildId;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @Column(name = "CREATE_PERSON")
    private String createPerson;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Timestamp createTime;

    @Column(name = "DELETE_FLAG")
    private String deleteFlag;

    @Column(name = "DETAIL", columnDefinition = "text")
    private String detail;

    // Boxed Boolean, so an unset flag stays null rather than false.
    @Column(name = "FLAG")
    private Boolean flag;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "HEIGHT")
    private Integer height;

    @Column(name = "LEVEL")
    private String level;

    @Column(name = "NAME")
    private String name;

    @Column(name = "OPEN_RAIL_ID")
    private String openRailId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    /**
     * 围栏顶点 (rows of wwyt_pod_risk_rail_points, written through their own dao)
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "RISK_RAIL_ID", insertable = false, updatable = false,
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<PodRiskRailPoints> podRiskRailPoints;

    @Column(name = "REMARK", columnDefinition = "text")
    private String remark;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Timestamp updateTime;

    // A single integer for the fence itself, stored next to height; the mapping checks no unit or
    // range for either value.
    @Column(name = "Z")
    private Integer z;
}
