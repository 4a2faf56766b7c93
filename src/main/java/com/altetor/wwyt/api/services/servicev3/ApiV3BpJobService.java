/*
 * Declares job maintenance: add, update, delete and lookup by unique id, batch import of
 * ApiJobEntity rows wrapped in ApiV2DataReq, and a no-argument updateUniqueId. Add and update
 * share ApiV3BpJobReq.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobIdReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobReq;
import com.altetor.wwyt.api.mysql.entity.ApiJobEntity;

public interface ApiV3BpJobService {

    void updateUniqueId();

    void addJob(ApiV3BpJobReq apiV2BpJobReq);

    void deleteByUniqueId(ApiV3BpJobIdReq apiV3BpJobIdReq);

    void batchImport(ApiV2DataReq<ApiJobEntity> jobEntities);

    void updateJob(ApiV3BpJobReq apiV2BpJobReq);
	
	ApiJobEntity getByUniqueId(ApiV3BpJobIdReq apiV3BpJobIdReq);


}
