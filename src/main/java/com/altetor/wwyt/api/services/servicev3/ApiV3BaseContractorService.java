/*
 * Declares operations on contractor units and their personnel: add, update and delete for each,
 * plus a no-argument updateUniqueId. Unit add and update take one ApiV3BaseContractorReq, while
 * unit delete and every personnel call take an ApiV2DataReq wrapper.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseContractorReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserContractorSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserContractorUpdateReq;

public interface ApiV3BaseContractorService {

    void updateUniqueId();

    void internalAddContractorUnit(ApiV3BaseContractorReq contractor);

    void internalUpdateContractorUnit(ApiV3BaseContractorReq contractor);

    void internalDeleteContractorUnit(ApiV2DataReq<Long> request);

    void personnelDelete(ApiV2DataReq<Long> request);

    void personnelAdd(ApiV2DataReq<ApiV3BaseUserContractorSaveReq> request);

    void personnelUpdate(ApiV2DataReq<ApiV3BaseUserContractorUpdateReq> request);
}
