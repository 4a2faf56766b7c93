/*
 * Typed platform response whose payload is a GetFileMapMd5DTO carrying the map file's md5.
 */
package com.altetor.wwyt.pod.core.response;

import com.altetor.wwyt.pod.core.AbstractAltetorResponse;
import com.altetor.wwyt.pod.core.response.dto.GetFileMapMd5DTO;

/**
 * 地图文件md5应答
 */
public class GetFileMapMd5Response extends AbstractAltetorResponse<GetFileMapMd5DTO> {

    private static final long serialVersionUID = 1L;

    public GetFileMapMd5Response() {
        super();
    }
}
