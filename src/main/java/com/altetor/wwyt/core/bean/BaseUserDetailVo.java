/*
 * Flat view of one person in which the department and the job each appear as an id paired with its
 * display name, so callers need no extra lookup.
 */
package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员简要信息: name, code, gender, SN, department and job.
 */
@Data
public class BaseUserDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String code;
    private String gender;
    private String sn;
    private Long departId;
    private String departName;
    private Long jobId;
    private String jobName;
}
