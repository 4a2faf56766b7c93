/*
 * Holds a person's profile for location display: identity, icon, organisation, company, job,
 * department and binding type. Lombok generates accessors and a fourteen-argument constructor,
 * while the hand-written twelve-argument one leaves gender and workCompany null.
 */
package com.altetor.wwyt.core.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 人员位置信息
 */
@AllArgsConstructor
@Data
public class BaseUserLocationBean {
    private Long id;
    // 人员编号
    private String sn;
    // 姓名
    private String realName;
    // 图片的ID
    private Long iconId;
    private String orgCode;
    // 公司ID
    private Long tenentId;
    // 员工分类（序列）ID
    private Long personTemplateId;
    // 岗位ID
    private Long jobId;
    // 岗位名称
    private String jobName;
    // 部门ID
    private Long departId;
    // 部门名称
    private String departName;
    // 绑定类型
    private Integer bindedType;
    // 性别
    private String gender;
    // 作业单位名称
    private String workCompany;

    /**
     * Arguments map in field order, so a positional call that swaps two Long ids still compiles
     * but fills the wrong fields; gender and workCompany must be set afterwards through setters.
     */
    public BaseUserLocationBean(Long id, String sn, String realName, Long iconId, String orgCode, Long tenentId,
            Long personTemplateId, Long jobId, String jobName, Long departId, String departName, Integer bindedType) {
        this.id = id;
        this.sn = sn;
        this.realName = realName;
        this.iconId = iconId;
        this.orgCode = orgCode;
        this.tenentId = tenentId;
        this.personTemplateId = personTemplateId;
        this.jobId = jobId;
        this.jobName = jobName;
        this.departId = departId;
        this.departName = departName;
        this.bindedType = bindedType;
    }

}
