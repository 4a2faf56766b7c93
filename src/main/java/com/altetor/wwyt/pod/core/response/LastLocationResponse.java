/*
 * Typed platform response whose payload is a list of LocationDTO with each tag's last position.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.LocationDTO;
import java.util.List;

/**
 * 最后位置应答
 */
public class LastLocationResponse extends AbstractAltetorResponse<List<LocationDTO>> {

    private static final long serialVersionUID = 1L;

    public LastLocationResponse() {
        super();
    }
}
