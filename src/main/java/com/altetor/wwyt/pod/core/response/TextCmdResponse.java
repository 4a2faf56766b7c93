/*
 * Typed platform response whose payload is a list of TextCmdResponseDTO, one per targeted tag.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.TextCmdResponseDTO;
import java.util.List;

/**
 * 文本指令下发应答，data为每个标签的下发任务
 */
public class TextCmdResponse extends AbstractAltetorResponse<List<TextCmdResponseDTO>> {

    private static final long serialVersionUID = 1L;

    public TextCmdResponse() {
        super();
    }
}
