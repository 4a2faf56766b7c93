/*
 * Carries an area name on top of the inherited build id. The class is serializable, and equality
 * and hashing are based on the area name alone.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

import java.io.Serializable;

public class ApiV1AreaNameReq extends ApiV1BuildIdReq implements Serializable {

    private static final long serialVersionUID = -6948806352693742277L;

    private String areaName;

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiV1AreaNameReq)) {
            return false;
        }
        final ApiV1AreaNameReq other = (ApiV1AreaNameReq) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object thisAreaName = this.getAreaName();
        final Object otherAreaName = other.getAreaName();
        if (thisAreaName == null ? otherAreaName != null : !thisAreaName.equals(otherAreaName)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ApiV1AreaNameReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object areaName = this.getAreaName();
        // A null name hashes to 1 × 59 + 43 = 102, the same as every instance without an area
        // name.
        result = result * 59 + (areaName == null ? 43 : areaName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The output shows only areaName, not the inherited build id.
        return "ApiV1AreaNameReq(areaName=" + this.getAreaName() + ")";
    }
}
