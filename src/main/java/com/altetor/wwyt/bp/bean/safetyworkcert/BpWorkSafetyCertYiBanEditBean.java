/*
 * Receives general work certificate fields on top of the shared edit base. These are the device
 * tag, district unit, manager id, job type code, free text for code 0, and four sign-off roles.
 * Unlike the detail bean, it carries no manager name or job type name.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import java.io.Serializable;

import lombok.Data;

/**
 * 一般作业安全证 编辑
 */
@Data
public class BpWorkSafetyCertYiBanEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 设备位号 */
    private String deviceNo;

    /** 所在区域单位 */
    private String districtDepart;

    /** 作业单位负责人id */
    private Long workDepartManagerId;

    /** 作业类型: 1 脚手架搭设/拆除, 2 检维修或新建, 0 其它 */
    private String jobType;

    /** 其它作业类型内容 */
    private String otherTypeContent;

    /** 区域单位安全交底人 */
    private String districtDepartSafetySender;

    /** 主管部门接收人 */
    private String inchargeManageDepartReceiver;

    /** 区域单位负责人 */
    private String districtDepartManager;

    /** 作业风险评估人 */
    private String jobRiskEvaluateUser;
}
