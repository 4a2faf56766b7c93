/*
 * Serializable data holder for certificate input; Jackson writes and reads its four Date fields as
 * yyyy-MM-dd strings, and Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.bp.bean;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class BpCertificateAddBean implements Serializable{

	private Long id;
//作业编号				
	private String  homeworkId;
// 连续作业				
	private Integer continuous;
//证书编号				
	private String  cardNumber;
//提前审验日期				
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date earlyDate;
//有效期起始				
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date validityBegin;
//有效期结束				
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date validityEnd;
//下次复审日期				
	@JsonFormat(pattern="yyyy-MM-dd")
	private Date recheckDate;
//流程推迟				
	private String  postpone;
//持证项目				
	private String holdProject;
//持有人				
	private Long  userId;
//用户分组id
	private Long groupId;

//用户分组code
	private String groupCode;
// 证书照片
	private BaseAttachmentBean image;

}
