/*
 * Adds the department and the work height of a height-work certificate to the shared certificate
 * detail fields.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import lombok.Data;

import java.io.Serializable;

/**
 * 高处作业安全证 详情
 */
@Data
public class BpWorkSafetyCertHighDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {
    /**
     * Code and name are set separately; neither is derived from the other.
     */
    private String workDepartCode;
    private String workDepartName;
    /**
     * 作业高度
     */
    private String workHeight;

}
