/*
 * Serializable wrapper holding a list of alarm records, with Lombok @Data generating its
 * accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 轨道报警数据VO
 */
@Data
public class ApiV2AlarmListVO implements Serializable {

    private static final long serialVersionUID = 1230989295272886089L;
    private List<ApiAlarmV2RecordVO> record;

}
