/*
 * Declares department maintenance: add, update, delete, batch import and lookup of a BpDepartDO by
 * unique id, plus a no-argument updateUniqueId. Delete and lookup both take an ApiV3BpJobIdReq,
 * the same id request type the job service uses.
 */
package com.altetor.wwyt.api.services.servicev3;

import com.altetor.wwyt.api.bean.ApiBpDepartImportBean;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpDepartSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpDepartUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobIdReq;
import com.altetor.wwyt.bp.entity.BpDepartDO;

public interface ApiV3BpDepartmentService {

    void updateUniqueId();

    void addDepart(ApiV3BpDepartSaveReq apiV2BaseDepartSaveReq);

    void updateDepart(ApiV3BpDepartUpdateReq apiV2BaseDepartUpdateReq);

    void deleteDepart(ApiV3BpJobIdReq baseDepartSaveReq);

    void batchImportDepart(ApiV2DataReq<ApiBpDepartImportBean> apiBaseDepartImportBeans);

    BpDepartDO getByUniqueId(ApiV3BpJobIdReq apiV3BpJobIdReq);

}
