/*
 * v2 request adding an area name filter to the required buildId; the name itself carries no
 * constraint.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按区域名称查询区域, 名称为空时查询全部
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2AreaNameReq extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = -4203398000946226658L;

    private String areaName;
}
