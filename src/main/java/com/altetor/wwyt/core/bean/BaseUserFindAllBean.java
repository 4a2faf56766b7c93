package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 按身份查询的人员: department (with its remark), job and the role (身份) name.
 */
@Data
public class BaseUserFindAllBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String gender;
    private Long departId;
    private String departName;
    /** 部门备注 */
    private String remark;
    /**
     * Job id, named job rather than jobId; jobName is its display name.
     */
    private Long job;
    private String jobName;
    /** 身份: 0 员工, 1 管理人员, 2 企业负责人 */
    private Long role;
    /**
     * Display name of the role value above.
     */
    private String roleName;
}
