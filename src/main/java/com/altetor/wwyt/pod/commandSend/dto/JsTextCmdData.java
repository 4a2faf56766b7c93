package com.altetor.wwyt.pod.commandSend.dto;

import lombok.Data;

/**
 * json指令
 */
@Data
public class JsTextCmdData {

    /**
     * 指令ID
     */
    private Integer id;

    /**
     * 区域号
     */
    private String buildId;

    /**
     * 蓝牙mac
     */
    private String bltMac;

    /**
     * 回执类型
     */
    private int ackType;

    /**
     * 指令名称
     */
    private String ackName;

}
