/*
 * status is an int, so an unset status reads as 0, the offline value.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 最后位置人员（按部门、承包商、访客分组）
 */
@Data
public class PodLastLocationDepartVO {
    private String sn;
    private String name;
    // 1在线 0离线
    private int status;
    private Integer bindType;
    private String departName;
    private String jobName;
    private String gender;
    private String workCompany;
}
