package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

/**
 * 安全作业证 - 动土作业证 编辑表单 REST服务传输bean
 */
@Data
public class BpWorkSafetyCertBreakGroundEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {

	/**
	 * 施工单位编码
	 */
	private String workDepartCode;

	/**
	 * 作业内容及图片 (单个)
	 */
	private BaseAttachmentBean contentImage;
}
