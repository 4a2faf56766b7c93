package com.altetor.wwyt.pod.commandSend.dto;

import lombok.Data;

/**
 * 指令参数类
 */
@Data
public class CommandParam{

    private String content;//消息
    private String buildId;//构建区域id
    private String bltMac;//蓝牙Mac地址
    private int appAckReqType;//回执类型
    private String username;//用户名称
    private String info;//备注
    /**
     * Defaults to 0 when the caller sets no type; appAckReqType likewise defaults to 0.
     */
    private int cmdType=0;//指令类型

    /**
     * Boxed, so it stays null until a command ID is assigned.
     */
    private Integer cmdId;//指令ID
}
