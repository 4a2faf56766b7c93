/*
 * JPA entity for one node of the menu and permission tree, where each node points to its parent
 * and carries a type that its three is-methods test. The auditing listener stamps the create and
 * update columns on save. Jackson skips Hibernate's proxy fields, which appear when a node is a
 * lazy proxy, and the parent link is hidden from JSON, so serialising a node neither loads its
 * parent nor recurses up through its ancestors.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.enums.MenuTypes;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 菜单/权限. A tree shared by all tenants: type is one of MenuTypes (folder, menu, button), depth
 * is 1 for roots, url is the front-end route and perm the permission string Shiro checks.
 */
@Getter
@Setter
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_menu_function")
public class BaseMenuFunction implements Serializable {

    private static final long serialVersionUID = -2193877430851216474L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    @Column(name = "NAME", length = 100)
    private String name;

    @Column(name = "URL", length = 255)
    private String url;

    @Column(name = "PERM", length = 255)
    private String perm;

    @Column(name = "TYPE", length = 20)
    private String type;

    // NO_CONSTRAINT keeps schema generation from adding a foreign key, so the database does not
    // reject a PARENT_ID naming a missing row. The parent is fetched on first access, so calling
    // getParent() on a detached node outside an open session can fail with a lazy-initialisation
    // error.
    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARENT_ID", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private BaseMenuFunction parent;

    @Column(name = "SHOW_ORDER")
    private Integer showOrder;

    @Column(name = "MENU_ORDER")
    private Integer menuOrder;

    @Column(name = "ICON", length = 100)
    private String icon;

    @Column(name = "DEPTH")
    private Integer depth;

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

    // @JsonIgnore stops Jackson exposing these as folder, menu and button properties, which it
    // would otherwise do for is-prefixed boolean getters.
    @JsonIgnore
    public boolean isFolder() {
        return MenuTypes.FOLDER.is(type);
    }

    @JsonIgnore
    public boolean isMenu() {
        return MenuTypes.MENU.is(type);
    }

    @JsonIgnore
    public boolean isButton() {
        return MenuTypes.BUTTON.is(type);
    }
}
