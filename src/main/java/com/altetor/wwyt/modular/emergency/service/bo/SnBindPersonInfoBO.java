/*
 * Pairs a device serial number with the bound person's id, type and display details such as name,
 * sex, company, department and post.
 */
package com.altetor.wwyt.modular.emergency.service.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SnBindPersonInfoBO {

    /** 设备编号 */
    private String sn;
    /** 绑定人员Id */
    private Long binderId;
    /** 绑定人员类型 */
    private Integer binderType;
    /** 姓名 */
    private String name;
    /** 性别名称 */
    private String sexName;
    /** 企业名称 */
    private String companyName;
    /** 部门名称 */
    private String deptName;
    /** 岗位名称 */
    private String postName;

}
