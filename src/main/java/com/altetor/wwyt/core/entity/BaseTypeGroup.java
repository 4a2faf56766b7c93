/*
 * JPA entity for a data dictionary group that loads its items with it and is soft-deleted:
 * @SQLDelete turns a delete into an update of DELETE_FLAG to '1', and @Where keeps Hibernate reads
 * to rows flagged '0'. Flagging a group leaves its item rows unchanged, since the item collection
 * neither cascades nor writes. Because that set is fetched eagerly, every load of a group also
 * reads its items, including for each group returned by a list query. The listeners stamp the
 * audit columns on save.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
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

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 数据字典分组 (民族, 健康状况, 学历 ...) with its items.
 */
@Getter
@Setter
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_type_group")
@SQLDelete(sql = "update wwyt_base_type_group set DELETE_FLAG = '1' where ID = ?")
@SQLDeleteAll(sql = "update wwyt_base_type_group set DELETE_FLAG = '1' where ID = ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BaseTypeGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    // The mapping declares no uniqueness for CODE, per tenant or otherwise.
    @Column(name = "CODE", length = 100)
    private String code;

    @Column(name = "NAME", length = 100)
    private String name;

    /**
     * Read only: items are written through their own typeGroupId.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "TYPE_GROUP_ID", insertable = false, updatable = false,
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private Set<BaseTypeGroupItem> baseTypeGroupItems = new LinkedHashSet<>();

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "ORG_CODE", length = 100)
    private String orgCode;

    @CreatedBy
    @Column(name = "CREATE_BY")
    private Long createBy;

    @CreatedDate
    @Column(name = "CREATE_TIME")
    private Date createTime;

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    private Long updateBy;

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    private Date updateTime;

    // Must be '0' for the group to be readable through Hibernate; null or any other value hides it
    // just as '1' does.
    @Column(name = "DELETE_FLAG", length = 2)
    private String deleteFlag;
}
