/*
 * Declares user operations: lookup through a get request, batch import, update and batch delete,
 * each batch call wrapped in ApiV2DataReq, plus a no-argument updateUniqueId. Only get returns a
 * value, an ApiV3BaseUserRes.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserGetReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiV3BaseUserRes;

public interface ApiV3BaseUserService {
    void updateUniqueId();

    ApiV3BaseUserRes get(ApiV3BaseUserGetReq request);

    void batchImport(ApiV2DataReq<ApiV3BaseUserSaveReq> baseUserList);

    void updateUser(ApiV2DataReq<ApiV3BaseUserUpdateReq> request);

    void batchDelete(ApiV2DataReq<Long> request);
}
