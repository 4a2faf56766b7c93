package com.altetor.wwyt.core.bean;

import com.altetor.wwyt.pod.controller.param.PageProperty;

import lombok.Data;

/**
 *  人员筛选条件
 */

@Data
public class BaseUserContractorBean extends PageProperty {
    // 姓名
    private String name;
    // 外协商ID
    private Long contractorId;
    // 外协商分包业务ID
    private Long typeId;
    // 部门ID
    private Long departId;
    // 岗位ID
    private Long jobId;
}
