/*
 * Holds a job's name, description, head count and icon id, together with the id and name of its
 * alarm template. Lombok @Data generates all the accessors.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 岗位及其人员档案(报警)模板名称
 */
@Data
public class BpJobTemplateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 岗位名称 */
    private String name;

    /** 岗位描述 */
    private String description;

    /** 岗位人数 */
    private Integer staffCount;

    /** 岗位图标id */
    private Long iconId;

    /** 报警模板id */
    private Long personTemplateId;

    /** 报警模板名称 */
    private String personTemplateName;
}
