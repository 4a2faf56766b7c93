/*
 * Typed platform response whose payload is an AlarmBellStatusDTO holding the alarm light's status.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.AlarmBellStatusDTO;

/**
 * 报警灯状态查询应答，data为报警灯状态
 */
public class AlarmBellStatusResponse extends AbstractAltetorResponse<AlarmBellStatusDTO> {

    private static final long serialVersionUID = 1L;

    public AlarmBellStatusResponse() {
        super();
    }
}
