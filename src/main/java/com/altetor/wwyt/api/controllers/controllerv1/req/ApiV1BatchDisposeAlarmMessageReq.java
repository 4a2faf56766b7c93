/*
 * Request body for handling several alarms at once: a handling message and a list of alarm ids, on
 * top of the inherited build id. Bean Validation annotations carry the input rules, which apply
 * wherever the object is validated. Equality, hashing and toString cover only the two fields
 * declared here.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Length;

/**
 * 批量修改警情
 **/
public class ApiV1BatchDisposeAlarmMessageReq extends ApiV1BuildIdReq implements Serializable {
    private static final long serialVersionUID = -3626185910185400143L;

    /**
     * The message must contain at least one non-whitespace character and at most 150 characters;
     * null or blank fails NotBlank.
     */
    @Length(max = 150, message = "最大长度为150")
    @NotBlank(message = "处理信息不能是空")
    private String handleMsg; // 处理信息

    /**
     * Null fails NotNull and an empty list fails Size. The ids inside the list are not checked, so
     * null elements or repeated ids pass.
     */
    @NotNull(message = "报警uuidList集合不能是空")
    @Size(min = 1, message = "报警uuidList个数最少是一个")
    private List<Long> uuidList;

    public String getHandleMsg() {
        return this.handleMsg;
    }

    public List<Long> getUuidList() {
        return this.uuidList;
    }

    public void setHandleMsg(final String handleMsg) {
        this.handleMsg = handleMsg;
    }

    public void setUuidList(final List<Long> uuidList) {
        this.uuidList = uuidList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiV1BatchDisposeAlarmMessageReq)) {
            return false;
        }
        final ApiV1BatchDisposeAlarmMessageReq other = (ApiV1BatchDisposeAlarmMessageReq) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object thisHandleMsg = this.getHandleMsg();
        final Object otherHandleMsg = other.getHandleMsg();
        if (thisHandleMsg == null ? otherHandleMsg != null : !thisHandleMsg.equals(otherHandleMsg)) {
            return false;
        }
        final Object thisUuidList = this.getUuidList();
        final Object otherUuidList = other.getUuidList();
        // The comparison delegates to List.equals, so the same ids in a different order make the
        // requests unequal.
        if (thisUuidList == null ? otherUuidList != null : !thisUuidList.equals(otherUuidList)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ApiV1BatchDisposeAlarmMessageReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object handleMsg = this.getHandleMsg();
        // With both fields null the hash is (1 × 59 + 43) × 59 + 43 = 6061.
        result = result * 59 + (handleMsg == null ? 43 : handleMsg.hashCode());
        final Object uuidList = this.getUuidList();
        result = result * 59 + (uuidList == null ? 43 : uuidList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return ("ApiV1BatchDisposeAlarmMessageReq(handleMsg=" + this.getHandleMsg()) + ", uuidList=" + this.getUuidList()
                + ")";
    }
}
