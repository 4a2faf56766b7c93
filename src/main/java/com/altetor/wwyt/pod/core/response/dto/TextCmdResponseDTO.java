/*
 * Result of dispatching a text command: the task id, the target tag mac and a build id, held as
 * Lombok-generated bean properties.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * 文本指令下发任务
 */
@Data
public class TextCmdResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 下发任务id
     */
    private int id;

    /**
     * 标签mac
     */
    private String bltMac;

    private String buildId;
}
