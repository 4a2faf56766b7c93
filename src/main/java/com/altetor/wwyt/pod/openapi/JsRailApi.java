/*
 * Adds, edits and deletes rails on the open platform through the client bound to a username. Add
 * and edit overwrite the rail type on the caller's DTO with 1 before sending, and add returns the
 * rail id the platform assigns. Add and edit turn a null response, a null or non-zero error code
 * and an ApiException into RuntimeException. Delete catches every exception, including the ones it
 * throws itself, and only logs it.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.RailAddRequest;
import com.altetor.wwyt.pod.core.request.RailDelRequest;
import com.altetor.wwyt.pod.core.request.RailEditRequest;
import com.altetor.wwyt.pod.core.request.dto.EditRailDTO;
import com.altetor.wwyt.pod.core.response.RailAddV2Response;
import com.altetor.wwyt.pod.core.response.RailDelV2Response;
import com.altetor.wwyt.pod.core.response.RailEditV2Response;
import com.altetor.wwyt.pod.core.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsRailApi {
    private static final Logger log = LoggerFactory.getLogger(JsRailApi.class);

    @Autowired
    private OpenApiClientManage openApiClientManage;

    /**
     * The caller's EditRailDTO is modified in place (rail type 1) and stays modified after the
     * call returns or fails.
     */
    public String addRailAndReturnRailId(String username, EditRailDTO editRailDTO) {
        // 设置只能为 普通围栏
        editRailDTO.setRailType(1);
        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(username);
            RailAddRequest request = new RailAddRequest(editRailDTO.getBuildId(), editRailDTO);

            RailAddV2Response response = altetorClient.execute(request);
            if (response == null) {
                log.info("add rail to open error response is null");
                throw new RuntimeException("运行失败 response 为空");
            }
            // getErrorCode is checked for null before comparison because unboxing a null would
            // throw. Data must be a non-empty rail id: errorCode 0 with data "" still counts as a
            // failure.
            if (response.getErrorCode() == null || response.getErrorCode() != 0
                    || !StringUtils.notEmpty(response.getData())) {
                log.info("add rail to open error [ " + JsonUtil.toJson(response) + " ]");
                throw new RuntimeException("向开放平台添加围栏失败 [ " + JsonUtil.toJson(response) + " ]");
            }

            return response.getData();
        } catch (ApiException e) {
            log.error("add rail to open error", e);
            // The ApiException is logged, but the RuntimeException carries only a fixed message
            // without the cause.
            throw new RuntimeException("向开放平台添加围栏异常");
        }
    }

    public void editRail(String username, EditRailDTO editRailDTO) {
        // 设置只能为 普通围栏
        editRailDTO.setRailType(1);
        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(username);
            RailEditRequest request = new RailEditRequest(editRailDTO.getBuildId(), editRailDTO);

            RailEditV2Response response = altetorClient.execute(request);
            if (response == null) {
                log.info("edit rail to open error response is null");
                throw new RuntimeException("运行失败 response 为空");
            }
            // Unlike add, success needs only error code 0; response data is not inspected.
            if (response.getErrorCode() == null || response.getErrorCode() != 0) {
                log.info("edit rail to open error [ " + JsonUtil.toJson(response) + " ]");
                throw new RuntimeException("向开放平台编辑围栏失败 [ " + JsonUtil.toJson(response) + " ]");
            }
        } catch (ApiException e) {
            log.error("edit rail to open error", e);
            throw new RuntimeException("向开放平台编辑围栏异常");
        }
    }

    public void deleteRail(String username, String buildId, String railId) {
        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(username);
            RailDelRequest request = new RailDelRequest(buildId, railId);

            RailDelV2Response response = altetorClient.execute(request);
            if (response == null) {
                log.info("del rail to open error response is null");
                throw new RuntimeException("运行失败 response 为空");
            }
            if (response.getErrorCode() == null || response.getErrorCode() != 0) {
                log.info("del rail to open error [ " + JsonUtil.toJson(response) + " ]");
                throw new RuntimeException("向开放平台编辑围栏失败 [ " + JsonUtil.toJson(response) + " ]");
            }
        } catch (Exception e) {
            // Because the catch is for Exception, a null response, a bad error code, an
            // ApiException and the RuntimeExceptions thrown above all end here, and deleteRail
            // returns normally.
            log.error("del rail to open error", e);
        }
    }

}
