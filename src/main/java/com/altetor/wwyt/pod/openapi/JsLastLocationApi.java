/*
 * Queries the open platform for the last positions of the given tags in a building within a start
 * and end time, using the client bound to a username. Failures become PodBizException with the
 * same message, and a successful response without data yields an empty list.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.LastLocationRequest;
import com.altetor.wwyt.pod.core.response.LastLocationResponse;
import com.altetor.wwyt.pod.core.response.dto.LocationDTO;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// 开放平台获取最终位置 API
@Component
public class JsLastLocationApi {
    private static final Logger log = LoggerFactory.getLogger(JsLastLocationApi.class);

    @Autowired
    private OpenApiClientManage openApiClientManage;

    /**
     * 开放平台获取最终位置: 请求一组标签在指定精准区域的最后一次位置
     */
    public List<LocationDTO> findLastLocation(String username,
                                              String buildId,
                                              long startTime,
                                              long endTime,
                                              String mac) {
        // Only username is checked; mac, buildId and the time bounds go to the request
        // unvalidated.
        if (StringUtils.isEmpty(username)) {
            throw new PodBizException("username不能为空");
        }
        AltetorClient client = openApiClientManage.getClientByUserName(username);
        if (client == null) {
            log.info(username + "获取 Client为空");
            throw new PodBizException(username + "获取 Client为空");
        }
        // 组装request
        LastLocationRequest request = new LastLocationRequest(mac, buildId, startTime, endTime);
        try {
            // 执行请求获得response
            LastLocationResponse response = client.execute(request);

            if (response == null) {
                log.info("查询最终位置失败" + JsonUtil.toJson(response));
                throw new PodBizException("向开放平台查询最终位置失败");
            }
            // Any non-zero code is a failure, so a partial result that carries an error code is
            // never returned.
            if (response.getErrorCode() != 0) {
                log.info("查询最终位置失败" + JsonUtil.toJson(response));
                throw new PodBizException("向开放平台查询最终位置失败");
            }
            // Callers always get a non-null list on success: null data becomes an empty ArrayList
            // sized 0.
            return response.getData() == null ? new ArrayList<>(0) : response.getData();
        } catch (ApiException e) {
            // The cause is written to the log but not chained into the thrown PodBizException.
            log.error("向开放平台查询最终位置失败" ,e);
            throw new PodBizException("向开放平台查询最终位置失败");
        }
    }
}
