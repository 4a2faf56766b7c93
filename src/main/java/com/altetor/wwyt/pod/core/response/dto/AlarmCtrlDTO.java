/*
 * Result entry for one alarm light: its mac, the config id used later to query whether it stopped,
 * and a voice/light flag.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import lombok.Data;

/**
 * 报警灯控制结果
 */
@Data
public class AlarmCtrlDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 报警灯mac
     */
    private String mac;

    /**
     * 下发配置id，用于查询是否被停止
     */
    private String configId;

    /**
     * 声光标志
     */
    private Integer voiceLightFlag;
}
