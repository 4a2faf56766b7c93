/*
 * Declares the v1 base-user operations: a paged lookup driven by ApiV1PagePropertyReq, deletion by
 * a list of string ids, batch update and batch save of user beans with save returning result VOs,
 * and a lookup keyed by session id.
 */
package com.altetor.wwyt.api.services.servicev1;

import com.altetor.wwyt.api.bean.ApiBaseUserBeanSave;
import com.altetor.wwyt.api.bean.ApiBaseUserBeanUpdate;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1PagePropertyReq;
import com.altetor.wwyt.api.vo.ApiBaseUserSaveResultVO;
import com.altetor.wwyt.api.vo.ApiPagePropertyDataVo;

import java.util.List;

public interface ApiV1BaseUserService {
    ApiPagePropertyDataVo v1findAll(ApiV1PagePropertyReq apiV1PagePropertyReq);


    void v1deleteAll(List<String> ids);
    

    void v1update(List<ApiBaseUserBeanUpdate> apiBaseUserBeanUpdate);

    List<ApiBaseUserSaveResultVO> v1save(List<ApiBaseUserBeanSave> apiBaseUserBeanSave);

    String searchTemplateIfExist(String sessionId);
}
