package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 * 安全作业证 - 断路作业证 编辑表单 REST服务传输bean
 */
@Data
public class BpWorkSafetyCertBreakRoadEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {

	/**
	 * 施工单位编码
	 */
	private String workDepartCode;

	/**
	 * 断路原因
	 */
	private String breakReason;

	/**
	 * 作业内容描述
	 */
	private String breakDescription;

	/**
	 * 断路图片（单个）
	 */
	private BaseAttachmentBean image;

}
