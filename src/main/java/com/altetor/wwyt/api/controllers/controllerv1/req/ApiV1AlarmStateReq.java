/*
 * Adds an alarm-state filter to the request properties it inherits, with value-based equality
 * limited to that one field.
 */
package com.altetor.wwyt.api.controllers.controllerv1.req;

public class ApiV1AlarmStateReq extends ApiV1PagePropertyReq {
    private static final long serialVersionUID = -6934513968110446049L;
    private String alarmState; //报警手段状态

    public String getAlarmState() {
        return this.alarmState;
    }

    public void setAlarmState(final String alarmState) {
        this.alarmState = alarmState;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiV1AlarmStateReq)) {
            return false;
        }
        final ApiV1AlarmStateReq other = (ApiV1AlarmStateReq) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object thisAlarmState = this.getAlarmState();
        final Object otherAlarmState = other.getAlarmState();
        if (thisAlarmState == null ? otherAlarmState != null : !thisAlarmState.equals(otherAlarmState)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ApiV1AlarmStateReq;
    }

    @Override
    public int hashCode() {
        // For a null alarmState the hash is 1 × 59 + 43 = 102; otherwise it is 59 plus the
        // string's hash.
        final int PRIME = 59;
        int result = 1;
        final Object alarmState = this.getAlarmState();
        result = result * 59 + (alarmState == null ? 43 : alarmState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return ("ApiV1AlarmStateReq(alarmState=" + this.getAlarmState()) + ")";
    }
}
