/*
 * Serializable request holder carrying an optional department id and a day count marked with a
 * NotNull constraint. Both fields feed value-based equals, hashCode and toString, so two requests
 * with the same values compare equal and hash alike.
 */
package com.altetor.wwyt.pod.dto.home;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import java.io.Serializable;

public class HomePatrolReqDTO implements Serializable {
	/**
	 * 部门ID
	 */
	private Long departId;

	/**
	 * 时间天
	 */
	@NotNull
	private Integer days;

	public Long getDepartId() {
		return this.departId;
	}

	public Integer getDays() {
		return this.days;
	}

	public void setDepartId(final Long departId) {
		this.departId = departId;
	}

	public void setDays(final Integer days) {
		this.days = days;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof HomePatrolReqDTO)) {
			return false;
		}
		final HomePatrolReqDTO other = (HomePatrolReqDTO) o;
		// Checks the reverse direction too, so a subclass that overrides canEqual to reject plain
		// instances keeps equality symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$departId = getDepartId();
		final Object other$departId = other.getDepartId();
		// Null-safe comparison: two null departIds count as equal, while a null and a non-null
		// value do not.
		if (this$departId == null ? other$departId != null : !this$departId.equals(other$departId)) {
			return false;
		}
		final Object this$days = getDays();
		final Object other$days = other.getDays();
		if (this$days == null ? other$days != null : !this$days.equals(other$days)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof HomePatrolReqDTO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $departId = getDepartId();
		// A null field adds 43 instead of its hash; with both fields null the result is
		// (1*59+43)*59+43 = 6061.
		result = result * PRIME + ($departId == null ? 43 : $departId.hashCode());
		final Object $days = getDays();
		result = result * PRIME + ($days == null ? 43 : $days.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "HomePatrolReqDTO(departId=" + getDepartId() + ", days=" + getDays() + ")";
	}
}
