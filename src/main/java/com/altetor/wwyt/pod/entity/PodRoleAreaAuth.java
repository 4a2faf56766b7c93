/*
 * Stores which area nodes and open area ids a role may access, as a MongoDB document in
 * pod_role_area_auth that is looked up by tenant, org code and role. The class has no @Id
 * annotation, so Spring Data MongoDB maps the field named id to _id by its naming convention. The
 * class only carries values, and its equality, hashing and text form cover all six fields.
 */
package com.altetor.wwyt.pod.entity;

import java.util.List;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 角色区域权限
 */
@Document(value = "pod_role_area_auth")
@CompoundIndexes({
        // Lookups by orgCode, by orgCode+tenentId, or by all three with roleId can use this index.
        // A lookup by roleId alone does not match the index prefix. The trailing comma after the
        // entry is legal in an annotation array.
        @CompoundIndex(name = "orgCode_tenentId_roleId",
                def = "{'orgCode':1, 'tenentId': 1, 'roleId': 1}"),
})
public class PodRoleAreaAuth {


    // Mapped to _id by its name. When it is null on insert, Spring Data generates a value.
    private String id;
    // Two separate kinds of access data with different element types: numeric node ids and string
    // area ids. Either list is null when the document lacks its key.
    private List<Long> areaNodeIds;
    private Long roleId;
    private String orgCode;
    private Long tenentId;
    private List<String> openAreaIds;

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return areaNodeIds
     */
    public List<Long> getAreaNodeIds() {
        // Returns the stored list itself, not a copy, so any change a caller makes to it also
        // changes this object and its hash.
        return areaNodeIds;
    }

    /**
     * @return roleId
     */
    public Long getRoleId() {
        return roleId;
    }

    /**
     * @return orgCode
     */
    public String getOrgCode() {
        return orgCode;
    }

    /**
     * @return tenentId
     */
    public Long getTenentId() {
        return tenentId;
    }

    /**
     * @return openAreaIds
     */
    public List<String> getOpenAreaIds() {
        return openAreaIds;
    }

    /**
     * @param id
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * @param areaNodeIds
     */
    public void setAreaNodeIds(final List<Long> areaNodeIds) {
        this.areaNodeIds = areaNodeIds;
    }

    /**
     * @param roleId
     */
    public void setRoleId(final Long roleId) {
        this.roleId = roleId;
    }

    /**
     * @param orgCode
     */
    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * @param tenentId
     */
    public void setTenentId(final Long tenentId) {
        this.tenentId = tenentId;
    }

    /**
     * @param openAreaIds
     */
    public void setOpenAreaIds(final List<String> openAreaIds) {
        this.openAreaIds = openAreaIds;
    }

    // List fields compare with List.equals, which depends on order. [1, 2] and [2, 1] are unequal,
    // and a null list differs from an empty one.
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PodRoleAreaAuth)) return false;
        final PodRoleAreaAuth other = (PodRoleAreaAuth) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$areaNodeIds = this.getAreaNodeIds();
        final Object other$areaNodeIds = other.getAreaNodeIds();
        if (this$areaNodeIds == null ? other$areaNodeIds != null : !this$areaNodeIds.equals(other$areaNodeIds))
            return false;
        final Object this$roleId = this.getRoleId();
        final Object other$roleId = other.getRoleId();
        if (this$roleId == null ? other$roleId != null : !this$roleId.equals(other$roleId)) return false;
        final Object this$orgCode = this.getOrgCode();
        final Object other$orgCode = other.getOrgCode();
        if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;
        final Object this$tenentId = this.getTenentId();
        final Object other$tenentId = other.getTenentId();
        if (this$tenentId == null ? other$tenentId != null : !this$tenentId.equals(other$tenentId)) return false;
        final Object this$openAreaIds = this.getOpenAreaIds();
        final Object other$openAreaIds = other.getOpenAreaIds();
        if (this$openAreaIds == null ? other$openAreaIds != null : !this$openAreaIds.equals(other$openAreaIds))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PodRoleAreaAuth;
    }

    // Uses the same 59/43 fold over all six fields. A list's hash depends on element order, which
    // matches the order-sensitive equals.
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $areaNodeIds = this.getAreaNodeIds();
        result = result * PRIME + ($areaNodeIds == null ? 43 : $areaNodeIds.hashCode());
        final Object $roleId = this.getRoleId();
        result = result * PRIME + ($roleId == null ? 43 : $roleId.hashCode());
        final Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
        final Object $tenentId = this.getTenentId();
        result = result * PRIME + ($tenentId == null ? 43 : $tenentId.hashCode());
        final Object $openAreaIds = this.getOpenAreaIds();
        result = result * PRIME + ($openAreaIds == null ? 43 : $openAreaIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PodRoleAreaAuth(id=" + this.getId() + ", areaNodeIds=" + this.getAreaNodeIds() + ", roleId=" + this.getRoleId() + ", orgCode=" + this.getOrgCode() + ", tenentId=" + this.getTenentId() + ", openAreaIds=" + this.getOpenAreaIds() + ")";
    }
}
