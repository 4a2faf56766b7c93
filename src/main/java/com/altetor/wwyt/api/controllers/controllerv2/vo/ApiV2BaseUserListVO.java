/*
 * Serializable Lombok view of one person in a risk-area list, pairing department and job IDs with
 * their names and adding code, sn, photo URL and certificate name.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 风险区域人员列表
 */
@Data
public class ApiV2BaseUserListVO implements Serializable {

    private static final long serialVersionUID = 2452716180151458815L;

    private Long id;

    private String name;

    private String code;

    private Long departId;

    private String departName;

    private Long jobId;

    private String jobName;

    private String sn;

    private String url;

    /**
     * 特种作业证书名称
     */
    private String certName;
}
