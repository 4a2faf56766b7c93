/*
 * Declares three v1 area queries: one takes an ApiV1AreaNameReq and returns a recordList, and two
 * take no arguments and return lists of ApiPersonNumberAndTypeNumberVO and ApiAreaClassifyVO.
 */
package com.altetor.wwyt.api.services.servicev1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1AreaNameReq;
import com.altetor.wwyt.api.vo.ApiAreaClassifyVO;
import com.altetor.wwyt.api.vo.ApiPersonNumberAndTypeNumberVO;
import com.altetor.wwyt.api.vo.recordList;

import java.util.List;

public interface ApiV1AreaService {
    recordList v1findAreaNameAll(ApiV1AreaNameReq apiV1AreaNameReq);

    /**
     * 统计分布
     */
    List<ApiPersonNumberAndTypeNumberVO> v1searchAllPersonCount();

    /***
     * 首页分布
     */
    List<ApiAreaClassifyVO> v1searchAllAreaSummary();
}
