/*
 * Extends the shared certificate edit fields with the confined space name, its original medium and
 * the responsible person's code. The detail bean adds that person's name on the way out.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import java.io.Serializable;

import lombok.Data;

/**
 * 受限空间作业安全证 编辑
 */
@Data
public class BpWorkSafetyCertRestrictedSpaceEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 受限空间名称 */
    private String spaceName;

    /** 受限空间原有介质名称 */
    private String originMediumNameInSpace;

    /** 作业单位负责人编码 */
    private String opDepartResponsibleUserCode;
}
