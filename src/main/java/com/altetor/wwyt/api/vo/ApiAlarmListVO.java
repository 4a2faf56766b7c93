/*
 * Response holder for alarm records; Lombok @Data generates accessors, equals, hashCode and
 * toString over the one list field.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @类名 : ApiAlarmListVO
 * @描述 : 报警记录返回数据
 */
@Data
public class ApiAlarmListVO implements Serializable {

    private static final long serialVersionUID = 1230989295272886089L;

    private List<AlarmRecord> record;

}
