package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员列表行 with department, job, SN and the special-work certificate name.
 */
@Data
public class BaseUserListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String code;
    /**
     * departName and jobName display departId and jobId; sn is the 定位卡号.
     */
    private Long departId;
    private String departName;
    private Long jobId;
    private String jobName;
    private String sn;
    /** 特种作业证书名称 */
    private String certName;
}
