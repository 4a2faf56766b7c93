/*
 * Flat row for the big-screen person list, holding department and job as id-name pairs alongside
 * the photo id and person type.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 大屏人员列表项
 */
@Data
public class PodBigScreenEmployeeVO {
    private Long id;
    private String name;
    private String sn;
    private Long departId;
    private String departName;
    private Long jobId;
    private String jobName;
    // 证件照ID
    private Long picId;
    // 人员类型 0员工 1承包商
    private Long types;
    // 承包商单位名称
    private String contractorName;
}
