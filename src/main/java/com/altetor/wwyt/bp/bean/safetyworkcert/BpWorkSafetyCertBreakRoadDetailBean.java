/*
 * Break-road certificate detail: inherited common fields plus the construction unit, break reason,
 * description and a single image, with Lombok-generated accessors.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 * 安全作业证 - 断路作业证 详情bean
 */
@Data
public class BpWorkSafetyCertBreakRoadDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {

	/**
	 * 施工单位编码及名称
	 */
	private String workDepartCode;
	/**
	 * Name paired with the code above; the matching edit bean carries only the code.
	 */
	private String workDepartName;

	/**
	 * 断路原因
	 */
	private String breakReason;

	/**
	 * 作业描述
	 */
	private String breakDescription;

	/**
	 * 图片
	 */
	private BaseAttachmentBean image;
}
