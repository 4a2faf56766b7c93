/*
 * One recipient of a command, with send progress, platform task, department and job.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 指令的一个接收人。sendStatus: -5准备发送、-3发送中、-2发送失败、0未回复、1回复是、2回复否、4已回复
 */
@Data
public class CmdUserBean {

    private Long userId;

    private String userName;

    /**
     * 接收人的标签
     */
    private String sn;

    /**
     * 开放平台的下发任务id，0表示还未下发
     */
    private Integer taskId;

    /**
     * In the codes above, negative values cover preparing, sending and a failed send, while 0 and
     * above are reply states.
     */
    private Integer sendStatus;

    private LocalDateTime updateTime;

    private Long departmentId;

    private String departmentName;

    private Long jobId;

    private String jobName;
}
