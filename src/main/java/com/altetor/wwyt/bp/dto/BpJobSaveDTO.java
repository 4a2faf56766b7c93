/*
 * Carries a new job's full row: the id and external uniqueId, name, description, head count, alarm
 * template and icon ids, tenant id, org code, deleted marker, and audit fields with java.util.Date
 * times.
 */
package com.altetor.wwyt.bp.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 岗位新增
 */
@Data
public class BpJobSaveDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 对外接口使用的唯一id */
    private Long uniqueId;

    /** 岗位名称 */
    private String name;

    private Long tenantId;

    /** 岗位描述 */
    private String description;

    /** 岗位人数 */
    private Integer staffCount;

    private Long createBy;

    private Date createTime;

    private Long updateBy;

    private Date updateTime;

    /** 删除标记 */
    private String deleted;

    private String orgCode;

    /** 报警模板id */
    private Long personTemplateId;

    /** 岗位图标id */
    private Long iconId;
}
