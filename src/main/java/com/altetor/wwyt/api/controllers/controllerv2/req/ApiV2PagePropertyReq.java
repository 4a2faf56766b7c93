/*
 * v2 paging base on the buildId request; page number and page size must both be present and at
 * least 1.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分页请求: pageNumber 从 1 开始
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2PagePropertyReq extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = -2093355409934372357L;

    @NotNull(message = "页码不能是空")
    @Min(value = 1, message = "页码最小是1")
    private Integer pageNumber;

    @NotNull(message = "每页条数不能是空")
    @Min(value = 1, message = "每页条数最小是1")
    private Integer pageSize;
}
