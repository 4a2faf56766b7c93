/*
 * Checks an issued v1 token against the building a call targets. Both public methods reduce their
 * input to an ApiV1DataReq holding a buildId and share one path. The token header is read and its
 * JSON is loaded from Redis under the prefix ApiV1TokenServiceImpl writes. The building must
 * appear in the stored building list, and the stored ApiV1TokenReq is returned.
 */
package com.altetor.wwyt.api.services.servicev1.impl;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1BuildIdReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1DataReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev1.ApiV1TokenVerifyService;
import com.altetor.wwyt.common.util.JsonUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.util.Strings;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ApiV1TokenVerifyServiceImpl implements ApiV1TokenVerifyService {

    private static final Logger log = LoggerFactory.getLogger(ApiV1TokenVerifyServiceImpl.class);
    @Autowired
    private RedissonClient redissonClient;

    @Override
    public ApiV1TokenReq verifyBuildId(HttpServletRequest request, ApiV1BuildIdReq apiV1BuildIdReq) {
        // Only the buildId is copied, since verifyTokenBuildId reads nothing else from the data
        // request.
        ApiV1DataReq apiV1BaseAcceptTypeVo = new ApiV1DataReq();
        apiV1BaseAcceptTypeVo.setBuildId(apiV1BuildIdReq.getBuildId());
        return verifyTokenBuildId(request,apiV1BaseAcceptTypeVo);
    }


    @Override
    public ApiV1TokenReq verifyTokenAndBuildId(HttpServletRequest request, ApiV1DataReq apiV1DataReq) {
        return verifyTokenBuildId(request,apiV1DataReq);
    }

    private ApiV1TokenReq verifyTokenBuildId(HttpServletRequest request, ApiV1DataReq apiV1DataReq) {
        String token = getTokenJson(request);
        if (Strings.isBlank(token)){
            log.error("令牌是空");

            return null;
        }else {
            ApiV1TokenReq parameterVo = JsonUtil.fromJson(token,ApiV1TokenReq.class);
            // Code 1002 covers JSON that parses to null or has a null or empty building list, as
            // well as a building outside the list below.
            if (StringUtils.isEmpty(parameterVo) || StringUtils.isEmpty(parameterVo.getBuildIdList())){
                log.error("令牌失效");
                throw new ApiV2ExceptionCodeMsg("error",1002,"token失效");
            }else {
                List<String> buildIdList = parameterVo.getBuildIdList();
                // contains uses exact string equality, so the buildId must match a stored id
                // character for character.
                if (!buildIdList.contains(apiV1DataReq.getBuildId())){
                    log.error("令牌失效");
                    throw new ApiV2ExceptionCodeMsg("error",1002,"token失效");
                }else {
                    return parameterVo;
                }
            }
        }
    }

    private String getTokenJson(HttpServletRequest request) {
        //验证header中Token
        String token = getHeaderToken(request);
        if (Strings.isBlank(token)){
            log.error("令牌为空");
            throw new ApiV2ExceptionCodeMsg("error",1001,"token不能是空");
        }else{
            // The key prefix must stay identical to the one used when tokens are generated; a
            // missing or expired entry gives 1003.
            String tokenJSON = (String) redissonClient.getBucket("api-token-v1-" + token).get();
            if (Strings.isBlank(tokenJSON)){
                log.error("令牌失效");
                throw new ApiV2ExceptionCodeMsg("error",1003,"token失效");
            }else {
                return tokenJSON;
            }
        }
    }

    /**
     * This reads the "token" header, not Authorization. Any exception while reading is logged and
     * turned into null, which getTokenJson then rejects with 1001.
     */
    private String getHeaderToken(HttpServletRequest request) {
        String token = null;
        try{
            token = request.getHeader("token");
        }catch (Exception e){
            log.error("Header鉴权不是token");
        }
        return token;
    }
}
