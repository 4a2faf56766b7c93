/*
 * Pairs two DeviceFunctionRecordDTO values, one held as success data and one as fail data, in a
 * single serializable result object; either may be null. equals, hashCode and toString handle null
 * on each side and otherwise delegate to the record type's own methods, so their results depend on
 * how that type defines them.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

public class DeviceFunctionFlagDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private DeviceFunctionRecordDTO successData;
	private DeviceFunctionRecordDTO failData;
	
	public DeviceFunctionRecordDTO getSuccessData() {
		return successData;
	}

	public DeviceFunctionRecordDTO getFailData() {
		return failData;
	}

	public void setSuccessData(DeviceFunctionRecordDTO successData) {
		this.successData = successData;
	}

	public void setFailData(DeviceFunctionRecordDTO failData) {
		this.failData = failData;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof DeviceFunctionFlagDataDTO)) return false;
		final DeviceFunctionFlagDataDTO other = (DeviceFunctionFlagDataDTO) o;
		// The canEqual handshake keeps equals symmetric with subclasses that narrow it.
		if (!other.canEqual(this)) return false;
		final Object this$successData = this.getSuccessData();
		final Object other$successData = other.getSuccessData();
		if (this$successData == null ? other$successData != null : !this$successData.equals(other$successData))
			return false;
		final Object this$failData = this.getFailData();
		final Object other$failData = other.getFailData();
		if (this$failData == null ? other$failData != null : !this$failData.equals(other$failData)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof DeviceFunctionFlagDataDTO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $successData = this.getSuccessData();
		// Same 59/43 scheme: with both sides null the result is (1 * 59 + 43) * 59 + 43 = 6061.
		result = result * PRIME + ($successData == null ? 43 : $successData.hashCode());
		final Object $failData = this.getFailData();
		result = result * PRIME + ($failData == null ? 43 : $failData.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "DeviceFunctionFlagDataDTO(successData=" + this.getSuccessData() + ", failData=" + this.getFailData() + ")";
	}
	
}
