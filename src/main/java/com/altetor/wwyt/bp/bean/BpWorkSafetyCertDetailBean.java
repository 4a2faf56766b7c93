package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 
 * 作业安全证详情Bean
 *
 */
@Data
public class BpWorkSafetyCertDetailBean implements Serializable {

	/** 主键  */
	private Long id;
	/** 编号 */
	private String code;
	/** 作业类型 */
	private String type;
	/** 作业级别 */
	private Integer workLevel;
	/** 计划开始时间 */
	private Date startTime;
	/** 计划结束时间 */
	private Date endTime;
	/** 申请提交时间 */
	private Date applyTime;
	/** 状态 */
	private Integer state;
	/** 状态名称 */
	private String stateName;
	/** 申请部门id */
	private Long applyDepartId;
	/** 申请部门名称 */
	private String applyDepartName;
	/** 申请人id */
	private Long applyUserId;
	/** 申请人名称 */
	private String applyUserName;
	/** 定位坐标 */
	private String locationCoords;

	/**
	 * 作业内容
	 */
	private String workContent;
	
	/** 风险区域id */
	private Long riskDistrictId;
	/** 风险区域名称 */
	private String riskDistrictName;
	/** 监护人code */
	private String monitorUserCode;
	/** 监护人名称 */
	private String monitorUserName;
	/** 作业人code */
	private String educationUserCode;
	/** 作业人名称 */
	private String educationUserName;
	/** 风险工序id */
	private Long riskPointId;
	/** 风险工序名称 */
	private String riskPointName;
	/** 介质 */
	private ResultBean riskPoints;
	/** 风险等级 */
	private Integer riskLevel;
	/** 附件 */
	private BaseAttachmentBean attachment;
	/** 危险识别 */
	private String dangerRecoganize;
	/** 编辑人id */
	private Long editUserId;
	/** 编辑人名称 */
	private String editUserName;

	/**
	 * 其它特种作业id
	 */
	private Long otherSpecialWorkId;
	
	/**
	 * 其它特种作业名称
	 */
	private String otherSpecialWorkName;
	
	/**
	 * 审批人id
	 */
	private Long auditUserId;
	
	/**
	 * 审批人名称
	 */
	private String auditUserName;

	/**
	 * 复审   备注
	 */
	private String checkRemark;

	/**
	 * 安全作业证下的 个表单信息 详情bean
	 */
	private String workOtherInfoEntityJson;
	
	/**
	 * 查勘结果评价 (冶金安全包含气体安全)
	 */
	private String evalutionResult;

	/**
	 * 作业人
	 */
	private List<BpWorkSafetyApplyUserDetailBean> people;
	
	/**
	 * Safety measures for this certificate, held as edit beans. The field has no initializer, so
	 * it is null until set, not an empty list. Readers should handle both null and empty.
	 */
	private List<BpWorkSafetyApplyMethodEditBean> safetyMethods;
	
	/**
	 * 是否需要使用电力承装(承修、承试)申请单管理系统申报 1-是 0-否
	 */
	private String  needEletricityApplySheet;
	
	/**
	 * 作业人员工具名称
	 */
	private String  workToolName;
	
	/**
	 * JHA分析评价卡Id
	 */
	private Long  jhaEvaluationId;
	/**
	 * 审核人名称
	 */
	private String auditUser;
	
	/**
	 * 审核状态码
	 */
	private Integer auditState;
	
	/**
	 * 审核状态
	 */
	private String auditStateName;
	
	/**
	 * 审核备注
	 */
	private String auditMsg;

	/**
	 * 审核时间
	 */
	private String auditTime;
	
	
	/**
	 * 复审人id
	 */
	private Long checkUserId;
	
	/**
	 * 复审人名称
	 */
	private String checkUser;
	
	/**
	 * 复审状态码
	 */
	private Integer checkState;
	
	/**
	 * 复审状态
	 */
	private String checkStateName;
	
	/**
	 * 复审备注
	 */
	private String checkMsg;
	/**
	 * 复审时间
	 */
	private String checkTime;
	private String alarm;
	private String content;
	private String beyond;
	private String personnel;
}
