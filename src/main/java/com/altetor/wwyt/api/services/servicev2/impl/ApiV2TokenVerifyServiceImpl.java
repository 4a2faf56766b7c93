/*
 * Checks a request's token for access to one building. The token is read from the token header and
 * used to load a JSON record stored in Redis under the key api-token-v2- plus the token. That
 * record is parsed into ApiV2TokenReq, whose buildIdList must contain the requested buildId.
 * Failures throw code 1001 for a missing header and 1003 for no stored record. They throw 1002 for
 * a record that parses to null, an empty list, or a building not in the list.
 */
package com.altetor.wwyt.api.services.servicev2.impl;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.common.util.JsonUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.util.Strings;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
@lombok.extern.slf4j.Slf4j
public class ApiV2TokenVerifyServiceImpl implements ApiV2TokenVerifyService {


    @Autowired
    private RedissonClient redissonClient;

    /**
     * 判断 请求头token正确
     * 1.redis中是否有 这个字段  返回参数对象
     * 2.获取参数对象 看 buildIdList是否有
     * 3.返回2
     *
     * @param request
     * @param buildId
     */


    @Override
    public ApiV2TokenReq verifyTokenBuildId(HttpServletRequest request, String buildId) {
        // getTokenJson throws for a missing header or an absent Redis entry. A blank value can
        // therefore only be a stored whitespace string, and for that case this method returns null
        // instead of throwing.
        String token = getTokenJson(request);

        if (Strings.isBlank(token)) {
            log.error("token 字符串 是 空");
            return null;
        }
        ApiV2TokenReq parameterVo = JsonUtil.fromJson(token, ApiV2TokenReq.class);

        if (StringUtils.isEmpty(parameterVo) || CollectionUtils.isEmpty(parameterVo.getBuildIdList())) {
            log.error("令牌失效");
            // V2 抛出异常
            throw new ApiV2ExceptionCodeMsg("error", 1002, "token失效");
        }
        List<String> buildIdList = parameterVo.getBuildIdList();
        // Membership is an exact, case-sensitive match; a token whose list holds only other
        // buildings is rejected with 1002.
        if (!buildIdList.contains(buildId)) {
            log.error("令牌失效");
            // 抛出异常
            throw new ApiV2ExceptionCodeMsg("error", 1002, "token失效");
        }
        return parameterVo;

    }

    private String getTokenJson(HttpServletRequest request) {
        String token = getHeaderToken(request);
        if (StringUtils.isEmpty(token)) {
            log.error("token is null");
            // V2 抛出异常
            throw new ApiV2ExceptionCodeMsg("error", 1001, "token不能是空");
        }
        // The stored value is cast to String, and the key is the fixed prefix followed by the raw
        // header value.
        String tokenJSON = (String) redissonClient.getBucket("api-token-v2-" + token).get();
        if (StringUtils.isEmpty(tokenJSON)) {
            log.error("令牌失效");
            // V2 抛出异常
            throw new ApiV2ExceptionCodeMsg("error", 1003, "token失效");
        }
        return tokenJSON;
    }

    /**
     * Returns null when the header is absent or reading it throws; getTokenJson then rejects the
     * request with 1001.
     */
    private String getHeaderToken(HttpServletRequest request) {

        String token = null;
        try {
            token = request.getHeader("token");
        } catch (Exception e) {
            log.error("Header 不是 token");
        }

        return token;
    }
}
