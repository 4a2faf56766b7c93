/*
 * Typed platform response whose payload is a single TextCmdResponseDTO for a one-tag command.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.TextCmdResponseDTO;

/**
 * 向单个标签下发文本指令的应答，data为下发任务
 */
public class BroadcastCmdResponse extends AbstractAltetorResponse<TextCmdResponseDTO> {

    private static final long serialVersionUID = 1L;

    public BroadcastCmdResponse() {
        super();
    }
}
