/*
 * Extends the shared safety work certificate edit fields with lifting data. These are the crane or
 * lifting tool name, the load weight as a Float, and the code and certificate number of both the
 * operator and the commander.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import java.io.Serializable;

import lombok.Data;

/**
 * 吊装作业安全证 编辑
 */
@Data
public class BpWorkSafetyCertLiftingEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 起重机械或吊车名称 */
    private String liftingToolName;

    /** 重量 */
    private Float weight;

    /** 起重操作人编码 */
    private String liftingOpUserCode;

    /** 起重操作人证书号 */
    private String liftingOpUserCertNo;

    /** 起重指挥人编码 */
    private String liftingCommanderCode;

    /** 起重指挥人证书号 */
    private String liftingCommanderCertNo;
}
