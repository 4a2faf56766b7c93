/*
 * Standalone serializable search criteria with no buildId or validation, built empty or through
 * the all-arguments constructor in the order nameOrCode, departId, jobId.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 人员列表查询条件
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApiV2BaseUserListSearchReq implements Serializable {

    private static final long serialVersionUID = 8045315946001419513L;

    /**
     * 姓名(模糊匹配)
     */
    private String nameOrCode;

    private Long departId;

    private Long jobId;
}
