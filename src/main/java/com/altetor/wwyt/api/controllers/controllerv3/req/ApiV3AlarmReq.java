/*
 * v3 alarm request on the v2 buildId base, defaulting to page 1 and size 10 when the client omits
 * them; none of its own fields are validated.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BuildIdReq;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * v3 报警查询和处理: 查询用 page/size(page 从 1 开始), 处理用 ids/handleInfo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV3AlarmReq extends ApiV2BuildIdReq {

    private static final long serialVersionUID = -2399585585604012316L;

    private Integer page = 1;

    private Integer size = 10;

    private List<Long> ids;

    private String handleInfo;
}
