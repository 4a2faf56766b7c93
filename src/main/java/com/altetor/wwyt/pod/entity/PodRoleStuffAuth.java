/*
 * Holds a role's personnel-access rules as a MongoDB document in pod_role_stuff_auth. It has a
 * department scope, separate scopes for staff and contractors that share one bean type, a visitor
 * scope as a single Integer, and the role, org code and tenant. The compound index on orgCode,
 * tenentId and roleId serves lookups of a role's record within a unit. Equality, hashing and
 * toString cover id, the four scopes and roleId but not orgCode or tenentId. Two records that
 * differ only in unit or tenant therefore compare equal, hash alike and print the same.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.pod.dto.PodSutffAuthorityScopeBean;
import com.altetor.wwyt.pod.dto.SutffAuthorityScopeBean;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 角色人员权限
 */
@Document(value = "pod_role_stuff_auth")
@CompoundIndexes({
        // The prefix rule applies: queries on orgCode, orgCode+tenentId, or all three can use this
        // index, but roleId alone cannot.
        @CompoundIndex(name = "orgCode_tenentId_roleId",
                def = "{'orgCode':1, 'tenentId': 1, 'roleId': 1}"),
})
public class PodRoleStuffAuth {

    // Mapped to MongoDB's _id through its field name, since there is no @Id annotation.
    private String id;
    // The department scope uses PodSutffAuthorityScopeBean, while the staff and contractor scopes
    // share SutffAuthorityScopeBean, so values of one type cannot be assigned to the other.
    private PodSutffAuthorityScopeBean departScope;
    private SutffAuthorityScopeBean stuffScope;
    private SutffAuthorityScopeBean contractorScope;
    // Boxed Integer, so an absent visitor scope stays null rather than 0, and equals and hashCode
    // treat null as its own value.
    private Integer visitorScope;
    private Long roleId;
    // 所属单位, read by the dao's lookups by stuff, contractor and department
    private String orgCode;
    // Stored and indexed, but left out of equals, hashCode and toString.
    private Long tenentId;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getTenentId() {
        return tenentId;
    }

    public void setTenentId(final Long tenentId) {
        this.tenentId = tenentId;
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return departScope
     */
    public PodSutffAuthorityScopeBean getDepartScope() {
        return departScope;
    }

    /**
     * @return stuffScope
     */
    public SutffAuthorityScopeBean getStuffScope() {
        return stuffScope;
    }

    /**
     * @return contractorScope
     */
    public SutffAuthorityScopeBean getContractorScope() {
        return contractorScope;
    }

    /**
     * @return visitorScope
     */
    public Integer getVisitorScope() {
        return visitorScope;
    }

    /**
     * @return roleId
     */
    public Long getRoleId() {
        return roleId;
    }

    /**
     * @param id
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * @param departScope
     */
    public void setDepartScope(final PodSutffAuthorityScopeBean departScope) {
        this.departScope = departScope;
    }

    /**
     * @param stuffScope
     */
    public void setStuffScope(final SutffAuthorityScopeBean stuffScope) {
        this.stuffScope = stuffScope;
    }

    /**
     * @param contractorScope
     */
    public void setContractorScope(final SutffAuthorityScopeBean contractorScope) {
        this.contractorScope = contractorScope;
    }

    /**
     * @param visitorScope
     */
    public void setVisitorScope(final Integer visitorScope) {
        this.visitorScope = visitorScope;
    }

    /**
     * @param roleId
     */
    public void setRoleId(final Long roleId) {
        this.roleId = roleId;
    }

    // Compares id, the three scope beans, visitorScope and roleId with null-safe checks. The scope
    // beans decide their part of the result through their own equals, and orgCode and tenentId are
    // never consulted.
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PodRoleStuffAuth)) return false;
        final PodRoleStuffAuth other = (PodRoleStuffAuth) o;
        // Lets the other object reject this class, so a subclass that narrows canEqual stays
        // unequal to base instances in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$departScope = this.getDepartScope();
        final Object other$departScope = other.getDepartScope();
        if (this$departScope == null ? other$departScope != null : !this$departScope.equals(other$departScope))
            return false;
        final Object this$stuffScope = this.getStuffScope();
        final Object other$stuffScope = other.getStuffScope();
        if (this$stuffScope == null ? other$stuffScope != null : !this$stuffScope.equals(other$stuffScope))
            return false;
        final Object this$contractorScope = this.getContractorScope();
        final Object other$contractorScope = other.getContractorScope();
        if (this$contractorScope == null ? other$contractorScope != null : !this$contractorScope.equals(other$contractorScope))
            return false;
        final Object this$visitorScope = this.getVisitorScope();
        final Object other$visitorScope = other.getVisitorScope();
        if (this$visitorScope == null ? other$visitorScope != null : !this$visitorScope.equals(other$visitorScope))
            return false;
        final Object this$roleId = this.getRoleId();
        final Object other$roleId = other.getRoleId();
        if (this$roleId == null ? other$roleId != null : !this$roleId.equals(other$roleId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PodRoleStuffAuth;
    }

    // Folds the same six fields as equals into result*59 + hash, using 43 for null. Records that
    // are equal under equals therefore get the same hash even when their orgCode or tenentId
    // differ.
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $departScope = this.getDepartScope();
        result = result * PRIME + ($departScope == null ? 43 : $departScope.hashCode());
        final Object $stuffScope = this.getStuffScope();
        result = result * PRIME + ($stuffScope == null ? 43 : $stuffScope.hashCode());
        final Object $contractorScope = this.getContractorScope();
        result = result * PRIME + ($contractorScope == null ? 43 : $contractorScope.hashCode());
        final Object $visitorScope = this.getVisitorScope();
        result = result * PRIME + ($visitorScope == null ? 43 : $visitorScope.hashCode());
        final Object $roleId = this.getRoleId();
        result = result * PRIME + ($roleId == null ? 43 : $roleId.hashCode());
        return result;
    }

    // Leaves out orgCode and tenentId, so the text does not show which unit or tenant a record
    // belongs to.
    @Override
    public String toString() {
        return "PodRoleStuffAuth(id=" + this.getId() + ", departScope=" + this.getDepartScope() + ", stuffScope=" + this.getStuffScope() + ", contractorScope=" + this.getContractorScope() + ", visitorScope=" + this.getVisitorScope() + ", roleId=" + this.getRoleId() + ")";
    }
}
