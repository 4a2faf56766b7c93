/*
 * Declares the read-only area queries used by the v2 API: per-area person totals with a per-job
 * breakdown, per-area person and vehicle totals, and area lookup by name.
 */
package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2AreaNameReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2AreaClassifyVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PersonNumberAndTypeNumberVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2RecordListVO;

import java.util.List;

/**
 * Both summary methods return one tree node per area, with child areas nested under each node.
 */
public interface ApiV2AreaService {

    /**
     * 查询所有的人总数和每类人员类型总数
     */
    List<ApiV2PersonNumberAndTypeNumberVO> v2searchAllPersonCount();

    /**
     * 查询所有区域列表
     */
    List<ApiV2AreaClassifyVO> v2searchAllAreaSummary();

    /**
     * 获取区域名称列表
     */
    ApiV2RecordListVO v2findAreaNameAll(ApiV2AreaNameReq apiV2AreaNameReq);
}
