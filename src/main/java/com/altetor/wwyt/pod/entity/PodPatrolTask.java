/*
 * Stores one scheduled patrol run for a patrol path as a MongoDB document in the pod_patrol_task
 * collection. It holds the patrol time and date as text, minute offsets before and after, a
 * numeric status, three long time values, and the tenant and org code. The compound indexes are
 * declared on the class, so queries that filter by status, path, tenant or org code and that range
 * or sort on execTime can use an index. The class only stores values. Its equals, hashCode and
 * toString cover all thirteen fields, so a change to any one field changes equality and the hash.
 */
package com.altetor.wwyt.pod.entity;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document("pod_patrol_task")
@CompoundIndexes({
        // Field order matters here. MongoDB can use this index for any leading prefix, such as
        // orgCode alone or orgCode+tenentId+patrolPathId, and reaches execTime as a range or sort
        // key only after equality on the four fields before it. A query on status and execTime
        // alone needs the next index instead.
        @CompoundIndex(name = "orgCode_tenentId_patrolPathId_status_execTime",
                def = "{'orgCode':1, 'tenentId': 1, 'patrolPathId': 1, 'status': 1, 'execTime': 1}"),
        @CompoundIndex(name = "status_execTime",
                def = "{'status':1, 'execTime': 1}"),
        @CompoundIndex(name = "patrolPathId_execTime",
                def = "{'patrolPathId':1, 'execTime': 1}")
})
public class PodPatrolTask {

    // String id mapped to MongoDB's _id. When it is null on insert, Spring Data generates an
    // ObjectId and stores its hex string here.
    @Id
    private String id;
    // Each @Field name equals its Java field name. Renaming only the Java field leaves the stored
    // key unchanged, but changing the @Field value changes the key, and existing documents would
    // no longer map to it.
    @Field("patrolPathId")
    private String patrolPathId;
    @Field("patrolPathName")
    private String patrolPathName;
    @Field("patrolTime")
    private String patrolTime;
    @Field("patrolDate")
    private String patrolDate;
    // Primitive ints, so a document that lacks beforeMin, afterMin or status reads back as 0,
    // never null.
    @Field("beforeMin")
    private int beforeMin;
    @Field("afterMin")
    private int afterMin;
    // status is the leading key of the status_execTime index, so queries by status alone, or by
    // status with an execTime range, can use that index.
    @Field("status")
    private int status;
    // These primitive longs default to 0 when their key is missing. execTime is the last key of
    // all three indexes.
    @Field("patrolTimeMillis")
    private long patrolTimeMillis;
    @Field("execTime")
    private long execTime;
    @Field("lastExecTime")
    private long lastExecTime;
    // Boxed Long, so unlike the primitive fields a missing tenant stays null and takes the null
    // branch in equals and hashCode.
    @Field("tenentId")
    private Long tenentId;
    @Field("orgCode")
    private String orgCode;

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return patrolPathId
     */
    public String getPatrolPathId() {
        return patrolPathId;
    }

    /**
     * @return patrolPathName
     */
    public String getPatrolPathName() {
        return patrolPathName;
    }

    /**
     * @return patrolTime
     */
    public String getPatrolTime() {
        return patrolTime;
    }

    /**
     * @return patrolDate
     */
    public String getPatrolDate() {
        return patrolDate;
    }

    /**
     * @return beforeMin
     */
    public int getBeforeMin() {
        return beforeMin;
    }

    /**
     * @return afterMin
     */
    public int getAfterMin() {
        return afterMin;
    }

    /**
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return patrolTimeMillis
     */
    public long getPatrolTimeMillis() {
        return patrolTimeMillis;
    }

    /**
     * @return execTime
     */
    public long getExecTime() {
        return execTime;
    }

    /**
     * @return lastExecTime
     */
    public long getLastExecTime() {
        return lastExecTime;
    }

    /**
     * @return tenentId
     */
    public Long getTenentId() {
        return tenentId;
    }

    /**
     * @return orgCode
     */
    public String getOrgCode() {
        return orgCode;
    }

    /**
     * @param id
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * @param patrolPathId
     */
    public void setPatrolPathId(final String patrolPathId) {
        this.patrolPathId = patrolPathId;
    }

    /**
     * @param patrolPathName
     */
    public void setPatrolPathName(final String patrolPathName) {
        this.patrolPathName = patrolPathName;
    }

    /**
     * @param patrolTime
     */
    public void setPatrolTime(final String patrolTime) {
        this.patrolTime = patrolTime;
    }

    /**
     * @param patrolDate
     */
    public void setPatrolDate(final String patrolDate) {
        this.patrolDate = patrolDate;
    }

    /**
     * @param beforeMin
     */
    public void setBeforeMin(final int beforeMin) {
        this.beforeMin = beforeMin;
    }

    /**
     * @param afterMin
     */
    public void setAfterMin(final int afterMin) {
        this.afterMin = afterMin;
    }

    /**
     * @param status
     */
    public void setStatus(final int status) {
        this.status = status;
    }

    /**
     * @param patrolTimeMillis
     */
    public void setPatrolTimeMillis(final long patrolTimeMillis) {
        this.patrolTimeMillis = patrolTimeMillis;
    }

    /**
     * @param execTime
     */
    public void setExecTime(final long execTime) {
        this.execTime = execTime;
    }

    /**
     * @param lastExecTime
     */
    public void setLastExecTime(final long lastExecTime) {
        this.lastExecTime = lastExecTime;
    }

    /**
     * @param tenentId
     */
    public void setTenentId(final Long tenentId) {
        this.tenentId = tenentId;
    }

    /**
     * @param orgCode
     */
    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    // Null-safe, field-by-field comparison. A reference field counts as equal when both sides are
    // null or when equals() holds, while the six primitive fields compare with !=. The first
    // mismatch returns false.
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PodPatrolTask)) return false;
        final PodPatrolTask other = (PodPatrolTask) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // to demand its own type is then never equal to a plain PodPatrolTask in either direction,
        // which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$patrolPathId = this.getPatrolPathId();
        final Object other$patrolPathId = other.getPatrolPathId();
        if (this$patrolPathId == null ? other$patrolPathId != null : !this$patrolPathId.equals(other$patrolPathId))
            return false;
        final Object this$patrolPathName = this.getPatrolPathName();
        final Object other$patrolPathName = other.getPatrolPathName();
        if (this$patrolPathName == null ? other$patrolPathName != null : !this$patrolPathName.equals(other$patrolPathName))
            return false;
        final Object this$patrolTime = this.getPatrolTime();
        final Object other$patrolTime = other.getPatrolTime();
        if (this$patrolTime == null ? other$patrolTime != null : !this$patrolTime.equals(other$patrolTime))
            return false;
        final Object this$patrolDate = this.getPatrolDate();
        final Object other$patrolDate = other.getPatrolDate();
        if (this$patrolDate == null ? other$patrolDate != null : !this$patrolDate.equals(other$patrolDate))
            return false;
        if (this.getBeforeMin() != other.getBeforeMin()) return false;
        if (this.getAfterMin() != other.getAfterMin()) return false;
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getPatrolTimeMillis() != other.getPatrolTimeMillis()) return false;
        if (this.getExecTime() != other.getExecTime()) return false;
        if (this.getLastExecTime() != other.getLastExecTime()) return false;
        final Object this$tenentId = this.getTenentId();
        final Object other$tenentId = other.getTenentId();
        if (this$tenentId == null ? other$tenentId != null : !this$tenentId.equals(other$tenentId)) return false;
        final Object this$orgCode = this.getOrgCode();
        final Object other$orgCode = other.getOrgCode();
        if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;
        return true;
    }

    // A subclass that adds fields should override this to require its own type, so the check in
    // equals rejects mixed comparisons.
    protected boolean canEqual(final Object other) {
        return other instanceof PodPatrolTask;
    }

    // Folds each field into result as result*59 + fieldHash, starting at 1 and using 43 for a null
    // reference. For example, with a null id the first step gives 1*59+43 = 102.
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $patrolPathId = this.getPatrolPathId();
        result = result * PRIME + ($patrolPathId == null ? 43 : $patrolPathId.hashCode());
        final Object $patrolPathName = this.getPatrolPathName();
        result = result * PRIME + ($patrolPathName == null ? 43 : $patrolPathName.hashCode());
        final Object $patrolTime = this.getPatrolTime();
        result = result * PRIME + ($patrolTime == null ? 43 : $patrolTime.hashCode());
        final Object $patrolDate = this.getPatrolDate();
        result = result * PRIME + ($patrolDate == null ? 43 : $patrolDate.hashCode());
        result = result * PRIME + this.getBeforeMin();
        result = result * PRIME + this.getAfterMin();
        result = result * PRIME + this.getStatus();
        final long $patrolTimeMillis = this.getPatrolTimeMillis();
        // A long is folded to an int by XOR-ing its high and low 32 bits, the same as
        // Long.hashCode. For example, 4294967297 (high 1, low 1) contributes 0.
        result = result * PRIME + (int) ($patrolTimeMillis >>> 32 ^ $patrolTimeMillis);
        final long $execTime = this.getExecTime();
        result = result * PRIME + (int) ($execTime >>> 32 ^ $execTime);
        final long $lastExecTime = this.getLastExecTime();
        result = result * PRIME + (int) ($lastExecTime >>> 32 ^ $lastExecTime);
        final Object $tenentId = this.getTenentId();
        result = result * PRIME + ($tenentId == null ? 43 : $tenentId.hashCode());
        final Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
        return result;
    }

    // Prints all thirteen fields in declaration order. Unset reference fields appear as null and
    // unset primitives as 0.
    @Override
    public String toString() {
        return "PodPatrolTask(id=" + this.getId() + ", patrolPathId=" + this.getPatrolPathId() + ", patrolPathName=" + this.getPatrolPathName() + ", patrolTime=" + this.getPatrolTime() + ", patrolDate=" + this.getPatrolDate() + ", beforeMin=" + this.getBeforeMin() + ", afterMin=" + this.getAfterMin() + ", status=" + this.getStatus() + ", patrolTimeMillis=" + this.getPatrolTimeMillis() + ", execTime=" + this.getExecTime() + ", lastExecTime=" + this.getLastExecTime() + ", tenentId=" + this.getTenentId() + ", orgCode=" + this.getOrgCode() + ")";
    }
}
