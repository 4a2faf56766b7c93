/*
 * Typed platform response whose payload is a list of AlarmCtrlDTO, one entry per controlled alarm
 * light.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.AlarmCtrlDTO;
import java.util.List;

/**
 * 报警灯控制应答，data为下发的配置
 */
public class BellCtrlResponse extends AbstractAltetorResponse<List<AlarmCtrlDTO>> {

    private static final long serialVersionUID = 1L;

    public BellCtrlResponse() {
        super();
    }
}
