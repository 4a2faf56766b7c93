package com.altetor.wwyt.pod.commandSend.dto;

import lombok.Data;

/**
 * 重新下发指令参数
 */
@Data
public class ReSendDto {

    /**
     * 任务ID
     */
    private int taskId;

    /**
     * 重新发送的设备
     */
    private String sn;

}
