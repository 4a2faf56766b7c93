/*
 * Declares sync and batch delete operations for areas and job areas; each sync takes one request
 * and returns a Long, and each delete takes a list of ids.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AreaDetailReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3JobAreaDetailReq;

import java.util.List;

import javax.validation.Valid;

public interface ApiV3AreaService {
    Long syncArea(ApiV3AreaDetailReq area) throws Exception;

    void deleteAreas(List<Long> ids) throws Exception;

    Long syncJobArea(@Valid ApiV3JobAreaDetailReq jobArea);

    void deleteJobAreas(List<Long> ids);
}
