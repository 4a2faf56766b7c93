/*
 * Serializable certificate row; unlike BpCertificateAddBean, all four date fields are plain
 * Strings, so no yyyy-MM-dd pattern is applied or checked.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;

@Data
public class BpCertificateAddListBean implements Serializable{

	private Long id;
	//作业编号
	private String  homeworkId;
	//连续作业
	private Integer continuous;
	//证书编号
	private String  cardNumber;
	//提前审验日期
	private String earlyDate;
	//有效期起始
	private String validityBegin;
	//有效期结束
	private String validityEnd;
	//下次复审日期
	private String recheckDate;
	//流程推迟
	private String  postpone;
	//持证项目
	private String holdProject;
	//持有人
	private Long  usetId;
	//用户分组id
	private Long groupId;
	//用户分组名称
	private String groupName;
	// 证书照片
	private BaseAttachmentBean image;

	/**
	 * Public no-arg constructor lets frameworks create an empty instance before setting fields.
	 */
	public BpCertificateAddListBean() {
	}
}
