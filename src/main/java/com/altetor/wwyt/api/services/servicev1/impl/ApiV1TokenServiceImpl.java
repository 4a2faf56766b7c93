/*
 * Issues short-lived API access tokens to open-platform clients. getToken needs an Authorization
 * header, then requires every distinct requested building to have a PodLicense for the appid. Next
 * it checks the header against a double MD5 digest of that client's user name and license. Only
 * then does it store the request as JSON in Redis under a random token for two hours.
 * ApiV1TokenVerifyServiceImpl later reads the same key prefix.
 */
package com.altetor.wwyt.api.services.servicev1.impl;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1TokenReq;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev1.ApiV1TokenService;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.util.Md5Util2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ApiV1TokenServiceImpl implements ApiV1TokenService {

    private static final Logger log = LoggerFactory.getLogger(ApiV1TokenServiceImpl.class);

    private final BaseJsOpenUserService baseJsOpenUserService;

    private final PodLicenseDao podLicenseDao;

    private final RedissonClient redissonClient;

    @Override
    public String getToken(HttpServletRequest request, ApiV1TokenReq apiV1TokenReq) {
        String token = getHeader(request);
        // StringUtils.isEmpty treats both a missing header and an empty one as absent, giving
        // error 1001.
        if (StringUtils.isEmpty(token)){
            log.error("authentication data is not null");
            throw new ApiV2ExceptionCodeMsg("error", 1001,"鉴权数据不能是空");
        }
        //验证是否包含建筑权限
        getBuildIdList(apiV1TokenReq.getBuildIdList(),apiV1TokenReq.getAppid());


        Boolean ifTrueFalse = getAuthorization(apiV1TokenReq.getAppid(), token);
        if (!ifTrueFalse){
            log.error("invalid authentication data");
            throw new ApiV2ExceptionCodeMsg("error", 1003,"无效鉴权数据");
        }
        return generateToken(apiV1TokenReq);
    }

    private String getHeader(HttpServletRequest request) {
        return request.getHeader("Authorization");
    }

    /**
     * Duplicates are collapsed first, so each building id costs one license query. The first
     * building without a license for the appid stops the loop with 1002.
     */
    private void getBuildIdList(List<String> buildIdList ,String appId) {
        //去除buildId重复
        Set<String> buildIds = new HashSet<>();
        buildIdList.forEach(b-> buildIds.add(b));
        buildIds.forEach(bId->{
            PodLicense byBuildId = podLicenseDao.findByBuildIdAndLoginAccount(bId,appId);
            // isEmpty on an object is true only for null here, so any license row found passes.
            if (StringUtils.isEmpty(byBuildId)){
                log.error("Without the building permissions");
                throw new ApiV2ExceptionCodeMsg("error", 1002,"无该建筑权限");
            }
        });
    }

    /**
     * The request itself is changed: its building list is replaced by the deduplicated one, and
     * HashSet order is not kept, so the stored JSON may list buildings in a different order than
     * sent.
     */
    private String generateToken(ApiV1TokenReq apiV1TokenReq) {
        //去除buildId重复
        Set<String> buildIds = new HashSet<>();
        apiV1TokenReq.getBuildIdList().forEach(b-> buildIds.add(b));
        List<String> buildIdsList = new ArrayList<>();
        buildIds.forEach(h->buildIdsList.add(h));
        apiV1TokenReq.setBuildIdList(buildIdsList);

        // A UUID without its four dashes leaves 32 characters, uppercased. That string is the
        // token and the Redis key suffix.
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        // The bucket expires after 2 hours; after that the verify service finds nothing and
        // reports 1003.
        redissonClient.getBucket("api-token-v1-"+token).set(JsonUtil.toJson(apiV1TokenReq),2, TimeUnit.HOURS);
        return token;
    }

    private Boolean getAuthorization(String appId,String authorization){
        BaseJsOpenUser client = baseJsOpenUserService.getByOpenUserName(appId);
        // The credential is the MD5 of userName + license, hashed again and uppercased. For
        // example, user "a" with license "b" hashes "ab", then hashes that digest. equals is
        // case-sensitive, so the header must match this uppercase form exactly.
        String OverEncryption = Md5Util2.getMD5String(Md5Util2.getMD5String(client.getUserName() + client.getLicense())).toUpperCase();
        if (OverEncryption.equals(authorization)){
            return true;
        }else {
            return false;
        }
    }

    @Autowired
    public ApiV1TokenServiceImpl(final BaseJsOpenUserService baseJsOpenUserService,
                                 final PodLicenseDao podLicenseDao,
                                 final RedissonClient redissonClient){
        this.baseJsOpenUserService = baseJsOpenUserService;
        this.podLicenseDao = podLicenseDao;
        this.redissonClient = redissonClient;
    }
}
