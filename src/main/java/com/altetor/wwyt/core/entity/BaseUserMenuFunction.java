/*
 * Maps one row of wwyt_base_user_menu_function, which ties a user id and a tenent id to a menu id,
 * together with a data rule string and a connector. All three ids are plain columns, with no JPA
 * associations. The entity follows the same scheme as the user entity: the mapping sits on the
 * getters, deletes are rewritten to set DELETE_FLAG to '1', and reads are limited to rows flagged
 * '0'. AuditingEntityListener fills the audit columns, and AutoSetCommonFieldListener runs
 * alongside it. Equality and hashing rest on the generated id only.
 */
package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.SQLDeleteAll;
import org.hibernate.annotations.Where;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_user_menu_function")
@SQLDelete(sql = "update wwyt_base_user_menu_function set DELETE_FLAG = '1' where id= ?")
@SQLDeleteAll(sql = "update wwyt_base_user_menu_function set DELETE_FLAG = '1' where id= ?")
@Where(clause = "DELETE_FLAG = '0'")
public class BaseUserMenuFunction implements Serializable {

    // The class implements Serializable without a serialVersionUID, so the JVM derives one from
    // the class shape, and any member change makes earlier serialized instances unreadable.
    private Long id; // id
    // userId, tenentId and menuId are bare numbers; no foreign key or join is declared, so nothing
    // here checks that the referenced rows exist.
    private Long userId; //用户ID
    private Long tenentId; //项目ID
    private Long menuId; //菜单ID
    private String dataRule; //数据权限描述
    private String dataRuleConnector; //数据权限连接符
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private String orgCode;

    // @Id sits on getId below, which sets property access even though the setter comes first;
    // member order does not matter.
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long  id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "Id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long 用户ID
     */
    @Column(name = "USER_ID")
    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long value) {
        this.userId = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long 项目ID
     */
    @Column(name = "TENENT_ID")
    public Long getTenentId() {
        return this.tenentId;
    }

    public void setTenentId(Long value) {
        this.tenentId = value;
    }

    /**
     * 方法: 取得Long
     *
     * @return: Long 菜单ID
     */
    @Column(name = "MENU_ID")
    public Long getMenuId() {
        return this.menuId;
    }

    public void setMenuId(Long value) {
        this.menuId = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String 数据权限描述
     */
    @Column(name = "DATA_RULE", length = 1000)
    public String getDataRule() {
        // DATA_RULE is 1000 characters wide in generated DDL; the text is stored as given, not
        // parsed here.
        return this.dataRule;
    }

    public void setDataRule(String value) {
        this.dataRule = value;
    }

    /**
     * 方法: 取得String
     *
     * @return: String 数据权限连接符
     */
    @Column(name = "DATA_RULE_CONNECTOR", length = 10)
    public String getDataRuleConnector() {
        // DATA_RULE_CONNECTOR is 10 characters wide and, like the rule, is kept as an opaque
        // string.
        return this.dataRuleConnector;
    }

    public void setDataRuleConnector(String value) {
        this.dataRuleConnector = value;
    }

    @CreatedBy
    @Column(name = "CREATE_BY")
    public Long getCreateBy() {
        return this.createBy;
    }


    public void setCreateBy(Long value) {
        this.createBy = value;
    }

    @CreatedDate
    @Column(name = "CREATE_TIME")
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date value) {
        this.createTime = value;
    }

    @LastModifiedBy
    @Column(name = "UPDATE_BY")
    public Long getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(Long value) {
        this.updateBy = value;
    }

    @LastModifiedDate
    @Column(name = "UPDATE_TIME")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }

    @Column(name = "DELETE_FLAG", length = 2)
    public String getDeleteFlag() {
        // Only '0' rows are visible; the soft-delete SQL writes '1' without touching instances
        // already loaded.
        return this.deleteFlag;
    }


    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    @Column(name = "ORG_CODE", length = 100)
    public String getOrgCode() {
        return this.orgCode;
    }


    public void setOrgCode(String value) {
        this.orgCode = value;
    }

    @Override
    public String toString() {

        // Prints every mapped column in multi-line style.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("roleId", getUserId())
                .append("tenentId", getTenentId())
                .append("menuId", getMenuId())
                .append("dataRule", getDataRule())
                .append("dataRuleConnector", getDataRuleConnector())
                .append("createBy", getCreateBy())
                .append("createTime", getCreateTime())
                .append("updateBy", getUpdateBy())
                .append("updateTime", getUpdateTime())
                .append("deleteFlag", getDeleteFlag())
                .append("orgCode", getOrgCode())
                .toString();
    }

    @Override
    public int hashCode() {
        // An unsaved row has a null id and hashes to 17 * 37 = 629, and the value changes once
        // insert assigns the id.
        return new HashCodeBuilder()
                .append(this.getId())
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and other types; Hibernate proxies pass because they subclass the entity.
        if (!(obj instanceof BaseUserMenuFunction)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // There is no null-id guard. EqualsBuilder treats two null ids as equal, so any two
        // unsaved instances compare equal, while a saved row never equals an unsaved one.
        BaseUserMenuFunction other = (BaseUserMenuFunction) obj;
        return new EqualsBuilder()
                .append(this.getId(), other.getId())
                .isEquals();
    }
}
