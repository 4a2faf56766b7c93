package com.altetor.wwyt.core.security;

import java.io.Serializable;
import java.util.Objects;

/**
 * The Shiro principal of a logged-in account, kept in the session: login account id, the base
 * user (employee) id behind it, and the tenant, org and department it belongs to.
 */
public class ShiroUser implements Serializable {

    /**
     * Fixed because the principal is serialized with the session; changing it stops earlier
     * serialized sessions from deserializing.
     */
    private static final long serialVersionUID = -1373760761780840081L;

    /**
     * Login account id (wwyt_base_login_account.ID).
     */
    final Long id;
    /**
     * Base user id (WWYT_BASE_USER.ID).
     */
    private final Long realUserId;
    private final String username;
    /**
     * Mutable, unlike id and username, so it can be set after construction; it takes no part in
     * equals or hashCode.
     */
    private Long tenantId;
    /**
     * Org code of the account.
     */
    private String companyCode;
    private String departCode;
    private Long departId;
    private String departName;
    private Long jobId;
    private String jobName;
    /**
     * False unless setSuperAdmin(true) is called.
     */
    private boolean superAdmin;
    private String realName;
    /**
     * Licence row (wwyt_pod_license.ID) of the building an API caller works in.
     */
    private Long idBuild;
    private String buildId;
    private String buildName;

    /**
     * Sets only id, realUserId and username; every other field stays null, and superAdmin false,
     * until its setter runs.
     */
    public ShiroUser(Long id, Long realUserId, String username) {
        this.id = id;
        this.realUserId = realUserId;
        this.username = username;
    }

    /**
     * Principal of an API caller bound to one building (licence).
     */
    public ShiroUser(Long id, Long realUserId, String username, Long tenantId, Long idBuild, String buildId,
                     String buildName) {
        this(id, realUserId, username);
        this.tenantId = tenantId;
        // idBuild, buildId and buildName have no setters, so this constructor is the only way to
        // give them a value.
        this.idBuild = idBuild;
        this.buildId = buildId;
        this.buildName = buildName;
    }

    public Long getId() {
        return id;
    }

    public Long getRealUserId() {
        return realUserId;
    }

    public String getUsername() {
        return username;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public Long getDepartId() {
        return departId;
    }

    public void setDepartId(Long departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    /**
     * The name the open platform knows this user by; the login name unless set otherwise.
     */
    public String getRealName() {
        // Only null falls back to username; an empty realName is returned as it is.
        return realName != null ? realName : username;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Long getIdBuild() {
        return idBuild;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    /**
     * Shiro shows the principal by this text.
     */
    @Override
    public String toString() {
        return username;
    }

    @Override
    public int hashCode() {
        // Built from id and username only, matching equals, so the setters never change the hash
        // while the object sits in a set.
        return Objects.hash(id, username);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so no separate null check is needed.
        if (!(obj instanceof ShiroUser)) {
            return false;
        }
        ShiroUser other = (ShiroUser) obj;
        // Objects.equals treats two null ids, or two null usernames, as equal.
        return Objects.equals(id, other.id) && Objects.equals(username, other.username);
    }
}
