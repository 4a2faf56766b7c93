package com.altetor.wwyt.pod.commandSend.dto;

import lombok.Data;

/**
 * 设备与任务ID参数
 */
@Data
public class SnTaskIdDto {

    /**
     * 设备sn
     */
    private String sn;

    /**
     * 指令任务id
     */
    private int taskId;

}
