/*
 * Serializable response body holding a list of alarm records; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.api.controllers.controllerv1.vo;

import com.altetor.wwyt.api.vo.AlarmRecord;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ApiV1AlarmListVO implements Serializable {

    private static final long serialVersionUID = 1230989295272886089L;

    // 数据记录
    private List<AlarmRecord> record;
}
