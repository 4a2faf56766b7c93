/*
 * Break-ground certificate detail: inherited common fields, the construction unit, and a single
 * content attachment, with Lombok-generated accessors.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 * 安全作业证 - 动土作业证 详情bean
 */
@Data
public class BpWorkSafetyCertBreakGroundDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {

	/**
	 * 施工单位信息
	 */
	private String workDepartCode;
	/**
	 * Name paired with the code above; the matching edit bean carries only the code.
	 */
	private String workDepartName;

	/**
	 * 作业内容及图片
	 */
	private BaseAttachmentBean contentImage;
}
