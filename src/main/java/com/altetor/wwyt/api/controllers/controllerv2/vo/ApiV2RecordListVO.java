/*
 * Serializable wrapper holding a list of area records, where each record carries its own rail
 * list, with Lombok @Data supplying accessors.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 2.0版本相关VO
 * </p>
 *
 */
@Data
public class ApiV2RecordListVO implements Serializable {

    private static final long serialVersionUID = -5106836379841612956L;

    private List<ApiV2RecordVO> record;

}
