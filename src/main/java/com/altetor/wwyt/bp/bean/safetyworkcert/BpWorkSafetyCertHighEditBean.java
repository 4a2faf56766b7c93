/*
 * Adds department and height to the shared certificate edit fields.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import lombok.Data;

import java.io.Serializable;

/**
 * 高处作业安全证 编辑
 */
@Data
public class BpWorkSafetyCertHighEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {
    /**
     * Only the code is edited; the detail bean also carries a name.
     */
    private String workDepartCode;
    private String workHeight;
}
