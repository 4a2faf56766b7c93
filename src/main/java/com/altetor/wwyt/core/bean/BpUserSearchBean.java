package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员列表查询条件: name or SN or code (fuzzy), department and job.
 */
@Data
public class BpUserSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long departId;
    /**
     * Job id; called job, as in BpUserListBean, not jobId.
     */
    private Long job;
}
