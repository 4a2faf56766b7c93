package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 动火作业证申请编辑
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class BpWorkSafetyApplyFireEditBean extends BpWorkSafetyCertDetailBean implements Serializable {
    /**
     * 作业证ID
     */
    private Long id;
    /**
     * 作业证编号
     */
    private String code;
    /**
     * 作业证类型
     */
    private String type;
    /**
     * 动火作业等级
     */
    private Integer workLevel;
    /**
     * 动火作业等级名称
     */
    private String workLevelName;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 申请时间
     */
    private Date applyTime;
    /**
     * 状态
     */
    private Integer state;
    /**
     * 状态名称
     */
    private String stateName;
    /**
     * 申请方所属部门id
     */
    private Long applyDepartId;
    /**
     * 申请方所属部门名称
     */
    private String applyDepartName;
    /**
     * 申请人id
     */
    private Long applyUserId;
    /**
     * 申请人姓名
     */
    private String applyUserName;
    /**
     * 作业方式
     */
    private Long opFireMethodId;
    /**
     * 作业方式名称
     */
    private String opFireMethodName;
    /**
     * 作业内容描述
     */
    private String opFireContent;
    /**
     * 作业地点
     */
    private String locationCoords;
    /**
     * 风险区域id
     */
    private Long riskDistrictId;
    /**
     * 风险区域名称
     */
    private String riskDistrictName;
    /**
     * 风险点
     */
    private ResultBean riskPoints;
    /**
     * 生产部门负责人id
     */
    private Long productionDepartResponsibleUserId;
    /**
     * 生产部门负责人姓名
     */
    private String productionDepartResponsibleUserName;
    /**
     * 作业负责人id
     */
    private Long opFireJobResponsibleUserId;
    /**
     * 作业负责人姓名
     */
    private String opFireJobResponsibleUserName;
    /**
     * 初审人id
     */
    private Long opFireFirstAuditUserId;
    /**
     * 初审人姓名
     */
    private String opFireFirstAuditUserName;
    /**
     * 监护人
     */
    private Long opFireMonitorUserId;
    /**
     * 监护人姓名
     */
    private String opFireMonitorUserName;
    /**
     * 安全教育人id
     */
    private Long opFireEducationUserId;
    /**
     * 安全教育人姓名
     */
    private String opFireEducationUserName;
    /**
     * 风险点id
     */
    private Long riskPointId;
    /**
     * 风险点名称
     */
    private String riskPointName;
    /**
     * 风险等级
     */
    private Integer riskLevel;
    /**
     * 风险等级名称
     */
    private String riskLevelName;

    /**
     * 危险识别及控制措施附件
     */
    private BaseAttachmentBean attachment;

    /**
     * 危险辨识
     */
    private String dangerRecoganize;
    /**
     * 编辑人id
     */
    private Long editUserId;
    /**
     * 编辑人姓名
     */
    private String editUserName;

    //评价结果
    private String evalutionResult;
    // 是否需要用电申请票
    private String needEletricityApplySheet;

    //使用工机器具名称
    private String workToolName;

    //JHA评价ID
    private Long jhaEvaluationId;


    /**
     * 作业人员信息
     */
    private List<BpWorkSafetyApplyUserDetailBean> people;
    /**
     * 安全措施内容
     */
    private List<BpWorkSafetyApplyMethodEditBean> safetyMethods;

    /**
     * 审核人
     */
    private String auditUser;
    /**
     * 审核状态
     */
    private Integer auditState;
    /**
     * 审核状态名称
     */
    private String auditStateName;
    /**
     * 审核信息
     */
    private String auditMsg;
    /**
     * 审核时间
     */
    private String auditTime;

    /**
     * 检查人
     */
    private String checkUser;
    /**
     * 检查状态
     */
    private Integer checkState;
    /**
     * 检查状态名称
     */
    private String checkStateName;
    /**
     * 检查信息
     */
    private String checkMsg;
    /**
     * 检查时间
     */
    private String checkTime;

    /**
     * 报警信息
     */
    private String alarm;
}
