package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2JobTicketSaveReq;

import java.util.List;

/**
 * 岗位服务
 *
 */
public interface ApiV2JobService {

    /**
     * 删除岗位数据
     *
     * @param v2BusinessIds 岗位业务ID
     */
    void deleteAll(List<Long> v2BusinessIds);

    /**
     * 添加岗位数据
     *
     * @param v2JobTicketSaveReq 岗位数据
     * @param operator           操作人
     */
    void add(List<ApiV2JobTicketSaveReq> v2JobTicketSaveReq, String operator);
}
