/*
 * Fetches the function list of one tag, identified by mac, from the open platform using the client
 * bound to a username. A blank argument, a missing client, a null response, a non-zero error code
 * or an ApiException each become a PodBizException with its own message.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.BlgFuncRequest;
import com.altetor.wwyt.pod.core.response.BltFuncResponse;
import com.altetor.wwyt.pod.core.response.dto.DeviceFunctionFlagDataDTO;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.exception.PodBizException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsDeviceFunctionApi {
    private static final Logger log = LoggerFactory.getLogger(JsDeviceFunctionApi.class);

    @Autowired
    private OpenApiClientManage openApiClientManage;

    //获取标签功能列表
    public DeviceFunctionFlagDataDTO findFunc(String openUserName, String mac) {
        // 获取 client
        if (StringUtils.isEmpty(openUserName)) {
            throw new PodBizException("username不能为空");
        }

        if (StringUtils.isEmpty(mac)) {
            throw new PodBizException("mac不能为空");
        }

        // No client means the username has no open-platform account binding here, so the method
        // stops before building a request.
        AltetorClient client = openApiClientManage.getClientByUserName(openUserName);

        if (client == null) {
            log.info(openUserName + "获取 Client为空");
            throw new PodBizException(openUserName + "获取 Client为空");
        }

        //组装request
        BlgFuncRequest request = new BlgFuncRequest(mac);

        try {
            //执行请求获得response
            BltFuncResponse response = client.execute(request);
            if (response == null) {
                log.info("获取标签功能列表失败 sn = {}", mac);
                throw new PodBizException("调用开放平台接口失败");
            }

            // A response that is present but has a non-zero code is logged in full as JSON before
            // failing.
            if (response.getErrorCode() != 0) {
                log.info("获取标签功能列表失败 sn = {} , response = {}", mac, JsonUtil.toJson(response));
                throw new PodBizException("获取标签功能列表失败");
            }
            // Data is returned as is and may be null even when errorCode is 0.
            return response.getData();
        } catch (ApiException e) {
            // Only the API error message is carried over; the ApiException itself is not attached
            // as the cause.
            throw new PodBizException("获取标签功能列表失败 错误信息====" + e.getErrorMsg());
        }

    }
}
