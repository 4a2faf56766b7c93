/*
 * Typed platform response whose payload is a list of AlarmCtrlDTO carrying each device's config
 * id.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.AlarmCtrlDTO;
import java.util.List;

/**
 * 报警灯控制(V2)应答，data为每个设备的配置id
 */
public class BellStatusCtrlResponse extends AbstractAltetorResponse<List<AlarmCtrlDTO>> {

    private static final long serialVersionUID = 1L;

    public BellStatusCtrlResponse() {
        super();
    }
}
