/*
 * Holds the identifiers that describe a person on the location map: device serial, map icon, job,
 * organisation code, tenant and department. It is built through one constructor that leaves the
 * job and department names null, so callers fill those in afterwards with the Lombok-generated
 * setters.
 */
package com.altetor.wwyt.core.bean;

import lombok.Data;

/**
 * Because an explicit constructor is declared, Lombok adds no no-argument constructor, so every
 * instance needs all eight constructor values.
 */
@Data
public class BaseUserLocationSimpleBean {
    private Long           id;
    /**
     * 当前人员所属设备编号
     */
    private String         sn;
    /**
     * 地图图标id
     */
    private Long           iconId;
    /**
     * 当前人员所属岗位id
     */
    private Long          jobId;

    /**
     * 当前人员所属岗位名称
     */
    private String         jobName;
    /**
     * 当前人员所属组织结构代码
     */
    private String         orgCode;
    /**
     * 当前人员所属企业(租户id)id
     */
    private Long           tenentId;
    /**
     * 当前人员所属部门id
     */
    private Long           departId;
    /**
     * 当前人员所属部门名称
     */
    private String         departName;
    /**
     * 当前人员所属单位
     */
    private String         workCompany;

    /**
     * 岗位名称与部门名称不在此处赋值
     */
    public BaseUserLocationSimpleBean(Long id, String sn, Long iconId, Long jobId, String orgCode, Long tenentId,
            Long departId, String workCompany) {
        // jobName and departName are not among the parameters and stay null here.
        this.id = id;
        this.sn = sn;
        this.iconId = iconId;
        this.jobId = jobId;
        this.orgCode = orgCode;
        this.tenentId = tenentId;
        this.departId = departId;
        this.workCompany = workCompany;
    }

}
