/*
 * Carries one command's details: its message, send time, reply-flag and type codes, sender, counts
 * of devices in each send and reply state, and a map of device-list data. Lombok @Data generates
 * the accessors. When validation runs, the javax annotations reject a blank message or one longer
 * than 36 characters.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import java.time.LocalDateTime;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * 指令详细信息传输实体
 */
@Data
public class CmdDetailVo {

    /**
     * The identifier has no validation constraints, so it may be null.
     */
    private String id;

    /**
     * 消息
     */
    @NotBlank(message = "消息不能为空")
    @Size(min = 1,max = 36)
    private String messageText;

    /**
     * 指令发送时间
     */
    private LocalDateTime sendTime;

    /**
     * 回执状态
     */
    private Integer reqReplyFlag;

    /**
     * 指令类型
     */
    private Integer sendType;

    /**
     * 警报类型
     */
    private Integer alarmType;

    /**
     * 发送人
     */
    private String sendPerson;

    /**
     * 发送失败数量
     */
    private Integer failureCount;

    /**
     * 发送中数量
     */
    private Integer sendingCount;

    /**
     * 未回数量
     */
    private Integer haveNotRepCount;

    /**
     * 已回数量
     */
    private Integer haveRepCount;

    /**
     * 成功数量:是
     */
    private Integer successYesCount;

    /**
     * 成功数量:否
     */
    private Integer successNoCount;

    /**
     * 设备列表返回数据
     */
    private Map<String,Object> map;
}
