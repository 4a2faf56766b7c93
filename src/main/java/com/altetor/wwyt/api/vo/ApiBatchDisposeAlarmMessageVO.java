/*
 * Carries one handling message and the list of numeric record ids it concerns, on top of the
 * inherited ApiAlarBuildIdVO fields.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @类名 : ApiBatchDisposeAlarmMessageVO
 * @描述 : 批量处置
 */
@Data
public class ApiBatchDisposeAlarmMessageVO extends ApiAlarBuildIdVO implements Serializable {

    private static final long serialVersionUID = 3232017975917929978L;

    private String handleMsg;// 处置消息
    private List<Long> uuidList;// uuid

}
