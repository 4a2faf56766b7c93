/*
 * Holds an appid and the list of build ids it covers. It serves as the token request body and also
 * as the result of build-id verification, whose appid the controllers pass on. Validation rules on
 * both fields apply when the object is validated, and equality and hashing compare both fields.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class ApiV1TokenReq implements Serializable {
    private static final long serialVersionUID = 861997357377631054L;

    /**
     * NotEmpty rejects null and zero-length values; a string of spaces passes.
     */
    @NotEmpty(message = "账户不能是空")
    private String appid;

    /**
     * Null fails NotNull and an empty list fails Size; the entries themselves are not validated.
     */
    @NotNull(message = "建筑ID集合不能等于空")
    @Size(min = 1, message = "建筑ID集合个数不能小于1")
    private List<String> buildIdList;

    public String getAppid() {
        return this.appid;
    }

    public List<String> getBuildIdList() {
        return this.buildIdList;
    }

    public void setAppid(final String appid) {
        this.appid = appid;
    }

    public void setBuildIdList(final List<String> buildIdList) {
        this.buildIdList = buildIdList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiV1TokenReq)) {
            return false;
        }
        final ApiV1TokenReq other = (ApiV1TokenReq) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) {
            return false;
        }
        final Object this$buildIdList = this.getBuildIdList();
        final Object other$buildIdList = other.getBuildIdList();
        if (this$buildIdList == null ? other$buildIdList != null : !this$buildIdList.equals(other$buildIdList)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ApiV1TokenReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $appid = this.getAppid();
        result = result * 59 + ($appid == null ? 43 : $appid.hashCode());
        final Object $buildIdList = this.getBuildIdList();
        // With both fields null the hash is (1 × 59 + 43) × 59 + 43 = 6061; the list's hash
        // depends on element order.
        result = result * 59 + ($buildIdList == null ? 43 : $buildIdList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ApiV1TokenReq(appid=" + this.getAppid() + ", buildIdList=" + this.getBuildIdList() + ")";
    }
}
