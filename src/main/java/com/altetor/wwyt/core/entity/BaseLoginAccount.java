package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.core.enums.LoginUserStates;
import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 登录账号. The password column holds the hex SHA-1 digest made with the hex salt in SALT (see
 * SHA1CredentialsDigest); USER_DETAIL_ID points at the employee (WWYT_BASE_USER). Rows are
 * soft-deleted by setting DELETE_FLAG to '1'; the native lookups skip such rows, the derived ones
 * do not.
 */
@Getter
@Setter
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
@Entity
@Table(name = "wwyt_base_login_account")
public class BaseLoginAccount implements Serializable {

    private static final long serialVersionUID = 2469436472542138312L;

    /**
     * Role text of the tenant's main account, which passes every role and permission check.
     */
    public static final String ROLE_SUPER_ADMIN = "Super-Admin";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", unique = true, nullable = false)
    private Long id;

    @Column(name = "USER_NAME", length = 100)
    private String userName;

    // WRITE_ONLY means password and salt are accepted from request JSON but never appear in
    // responses.
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "PASSWORD", length = 100)
    private String password;

    // SALT is hex text, at most 64 characters.
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "SALT", length = 64)
    private String salt;

    /**
     * 账号状态, see LoginUserStates: 0 normal, 1 locked, 2 not activated.
     */
    @Column(name = "STATE")
    private Integer state;

    // The main account holds ROLE_SUPER_ADMIN here, compared as exact text.
    @Column(name = "ROLE", length = 50)
    private String role;

    /**
     * Read from request bodies ({"baseUser":{"id":..}}), never written out.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_DETAIL_ID", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private BaseUser baseUser;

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

    // This class has no @SQLDelete or @Where. A repository delete removes the row outright, and
    // soft deletion means setting this flag to '1' yourself.
    @Column(name = "DELETE_FLAG", length = 2)
    private String deleteFlag;

    // VERSION is not annotated @Version, so JPA neither checks nor increments it on update.
    @Column(name = "VERSION")
    private Integer version;

    // @JsonIgnore keeps these derived flags out of responses. Without it Jackson would write isX()
    // getters as the properties normal, locked and unactivated.
    @JsonIgnore
    public boolean isNormal() {
        return LoginUserStates.NORMAL.is(state);
    }

    @JsonIgnore
    public boolean isLocked() {
        return LoginUserStates.LOCKED.is(state);
    }

    @JsonIgnore
    public boolean isUnactivated() {
        return LoginUserStates.UNACTIVATED.is(state);
    }
}
