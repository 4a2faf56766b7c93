/*
 * v2 paged job ticket query adding an optional job number filter to the validated paging and
 * buildId fields.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按作业编号分页查询作业票, 编号为空时查询全部
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2TicketNumberReq extends ApiV2PagePropertyReq implements Serializable {

    private static final long serialVersionUID = -8113811339066813290L;

    private String jobNumber;
}
