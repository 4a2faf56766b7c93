/*
 * Holds the editable fields of a hot-work safety certificate; Lombok's @Data generates the
 * accessors, and every field may be null.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import lombok.Data;

import java.io.Serializable;

/**
 * 动火作业安全证 编辑
 */
@Data
public class BpWorkSafetyCertFireEditBean implements Serializable {
    private Integer workLevel;
    /**
     * 动火方式
     */
    private Long opFireMethodId;
    /**
     * Held beside opFireMethodId; nothing here keeps the two in step.
     */
    private String opFireMethodName;
    /**
     * 生产部门负责人ID
     */
    private String productionDepartResponsibleUserId;
    /**
     * 动火作业负责人ID
     */
    private String opFireJobResponsibleUserId;
    /**
     * 现场生产车间核准人ID
     */
    private String opFireFirstAuditUserId;
    /**
     * 现场监护人ID
     */
    private String opFireMonitorUserId;
}
