/*
 * Creates, updates and deletes areas on the open platform through the client of a given user.
 * addArea and editArea both go through saveArea, which differs only by areaId: null creates an
 * area and a value updates one, and editArea requires that value. Validation failures throw
 * PodBizException with code -90 directly. Failures inside the remote call are caught and rethrown
 * as a new PodBizException with code -90 and a message built from the cause.
 */
package com.altetor.wwyt.pod.openapi;

import com.google.common.collect.Lists;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.AreaDelRequest;
import com.altetor.wwyt.pod.core.request.AreaSaveRequest;
import com.altetor.wwyt.pod.core.request.dto.AreaRefRailVo;
import com.altetor.wwyt.pod.core.request.dto.AreaSaveDto;
import com.altetor.wwyt.pod.core.response.AreaDelResponse;
import com.altetor.wwyt.pod.core.response.AreaSaveResponse;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.bean.JsAreaAddParam;
import com.altetor.wwyt.pod.openapi.bean.JsAreaEditParam;

import java.util.List;

import org.apache.shiro.util.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description 在开放平台创建、修改、删除区域
 **/
@Component
public class JsAreaApi {
    private static final Logger log = LoggerFactory.getLogger(JsAreaApi.class);
    @Autowired
    private OpenApiClientManage openApiClientManage;

    public String addArea(JsAreaAddParam param) {
        if (param == null) {
            throw new PodBizException(-90, "param cannot be null");
        }
        // areaId is null here, so saveArea sends a save without an id; the returned string is the
        // platform's data value.
        String areaId = saveArea(param.getUsername(),null, param.getRailIds(), param.getBuildId(), param.getAreaName());
        return areaId;
    }

    public void editArea(JsAreaEditParam param) {
        if (param == null) {
            throw new PodBizException(-90, "param cannot be null");
        }
        // Rejecting an empty areaId keeps an edit from turning into a create inside saveArea.
        if(StringUtils.isEmpty(param.getAreaId())) {
            throw new PodBizException(-90, "areaId cannot empty");
        }
        saveArea(param.getUsername(),param.getAreaId(), param.getRailIds(), param.getBuildId(), param.getAreaName());
    }
    /**
     * username, buildId, areaName and a non-empty railIds are checked before the try, so those
     * PodBizExceptions reach the caller unwrapped.
     */
    private String saveArea(String username,String areaId, List<String> railIds, String buildId, String areaName) throws PodBizException {
        if (StringUtils.isEmpty(username)) {
            throw new PodBizException(-90, "username不能为空");
        }
        if (StringUtils.isEmpty(buildId)) {
            throw new PodBizException(-90, "buildId不能为空");
        }
        if (StringUtils.isEmpty(areaName)) {
            throw new PodBizException(-90, "areaName不能为空");
        }
        if (CollectionUtils.isEmpty(railIds)) {
            throw new PodBizException(-90, "railIds不能为空");
        }
        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(username);
            if (altetorClient == null) {
                throw new PodBizException(-90, "从开放平台获取joysuchclient失败");
            }
            AreaSaveDto region = new AreaSaveDto();
            List<AreaRefRailVo> rails = Lists.newArrayList();
            // One AreaRefRailVo is built per rail id, in input order; duplicate ids are kept as
            // separate entries.
            railIds.forEach(railId -> {
                AreaRefRailVo railVo = new AreaRefRailVo();
                railVo.setRailUuid(railId);
                rails.add(railVo);
            });
            region.setId(areaId);
            region.setBuildId(buildId);
            region.setName(areaName);
            region.setPushMessage(true);
            AltetorRequest<AreaSaveResponse> request = new AreaSaveRequest(region, rails);
            AreaSaveResponse response = altetorClient.execute(request);
            // Success needs a non-null response with error code 0 and non-null data; for example,
            // data 1024 returns "1024".
            if(response == null || response.getErrorCode() == null || response.getErrorCode() != 0 || response.getData() == null) {
                throw new PodBizException(-90, "向开放平台添加区域失败，开放平台接口返回值" + JsonUtil.toJson(response));
            }else {
                return String.valueOf(response.getData());
            }
        } catch (ApiException e) {
            log.error("向开放平台添加区域失败", e);
            throw new PodBizException(-90, "向开放平台添加区域失败" + e.getErrorMsg());
        } catch (PodBizException e) {
            log.error("从开放平台获取joysuchclient失败", e);
            throw new PodBizException(-90, "从开放平台获取joysuchclient失败" + e.getMsg());
        } catch (Exception e) {
            log.error("添加区域失败", e);
            throw new PodBizException(-90, "向开放平台添加区域失败");
        }
    }

    /**
     * Uses the same checks and client lookup as saveArea; the delete succeeds when the response
     * error code is 0, with no requirement on data.
     */
    public void delArea(String username,String buildId,String areaId)throws PodBizException {
        if (StringUtils.isEmpty(username)) {
            throw new PodBizException(-90, "username不能为空");
        }
        if (StringUtils.isEmpty(buildId)) {
            throw new PodBizException(-90, "buildId不能为空");
        }
        if (StringUtils.isEmpty(areaId)) {
            throw new PodBizException(-90, "areaId不能为空");
        }
        try {
            AltetorClient altetorClient = openApiClientManage.getClientByUserName(username);
            if (altetorClient == null) {
                throw new PodBizException(-90, "从开放平台获取joysuchclient失败");
            }
            AltetorRequest<AreaDelResponse> request = new AreaDelRequest(buildId, areaId);
            AreaDelResponse response = altetorClient.execute(request);
            if(response == null || response.getErrorCode() == null || response.getErrorCode() != 0) {
                throw new PodBizException(-90, "向开放平台删除区域失败，开放平台接口返回值" + JsonUtil.toJson(response));
            }
        } catch (ApiException e) {
            log.error("向开放平台删除区域失败", e);
            throw new PodBizException(-90, "向开放平台删除区域失败" + e.getErrorMsg());
        } catch (PodBizException e) {
            log.error("从开放平台获取joysuchclient失败", e);
            throw new PodBizException(-90, "从开放平台获取joysuchclient失败" + e.getMsg());
        } catch (Exception e) {
            log.error("删除区域失败", e);
            throw new PodBizException(-90, "向开放平台删除区域失败");
        }
    }


}
