/*
 * Issues short-lived v2 API tokens. getToken requires an Authorization header, then checks that
 * the app id holds a license for every requested building. Next it compares the header with an
 * uppercase double MD5 of the app's stored user name joined to its license. Only if all checks
 * pass does it store the request as JSON in Redis under a random key and return that key. The
 * checks run in that order, so a missing building permission yields 1002 even when the credentials
 * are also wrong.
 */
package com.altetor.wwyt.api.services.impl;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenService;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.util.Md5Util2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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

/**
 * 生成 token
 */
@Service
public class ApiV2TokenServiceImpl implements ApiV2TokenService {

	private static final Logger log = LoggerFactory.getLogger(ApiV2TokenServiceImpl.class);

	private final BaseJsOpenUserService baseJsOpenUserService;
	private final PodLicenseDao podLicenseDao;
	private final RedissonClient redissonClient;

	@Override
	public String getToken(HttpServletRequest request, ApiV2TokenReq apiV2TokenReq) {
		// An absent or empty header is rejected with 1001 before any database lookup.
		String token = getHeader(request);
		if (StringUtils.isEmpty(token)){
			log.error("authentication data is not null");
			throw new ApiV2ExceptionCodeMsg("error", 1001, "鉴权数据不能是空");
		}
		//判断buildId
		getBuildIdList(apiV2TokenReq.getBuildIdList(), apiV2TokenReq.getAppId());
		//token对比
		Boolean ifTrueFalse = getAuthorization(apiV2TokenReq.getAppId(), token);
		if (!ifTrueFalse){
			log.error("invalid authentication data");
			throw new ApiV2ExceptionCodeMsg("error", 1003, "无效鉴权数据");
		}
		//生成json 并跟随 生成token 返回
		return generateToken(apiV2TokenReq);
	}

	/**
	 * 获取鉴权数据
	 * @param request request
	 */
	private String getHeader(HttpServletRequest request){
		return request.getHeader("Authorization");
	}

	/**
	 * 获取buildIdList 并判断
	 */
	private void getBuildIdList(List<String> buildIdList, String appId){
		//判断buildId是否存在
		Set<String> buildIds = new HashSet<>(0);
		// Duplicate building ids collapse, so each building is queried once; an empty list passes
		// with no queries.
		buildIdList.forEach(b -> buildIds.add(b));
		buildIds.forEach(bId ->{
			PodLicense podLicense = podLicenseDao.findByBuildIdAndLoginAccount(bId, appId);
			// On an object, StringUtils.isEmpty is true for null, so any building without a
			// license row for this app id fails the whole request.
			if (StringUtils.isEmpty(podLicense)){
				log.error("Without the building permissions");
				throw new ApiV2ExceptionCodeMsg("error", 1002, "无该建筑权限");
			}
		});
	}

	/**
	 * 生成 token  保存token 并返回 token
	 * @param apiV2TokenReq {@link ApiV2TokenReq}
	 */
	private String generateToken(ApiV2TokenReq apiV2TokenReq){
		//对象 json
		//整合 buildId
		Set<String> buildIds = new HashSet<>();
		// The request's building list is deduplicated and written back before serialization, so
		// the stored JSON holds each building once, in HashSet order rather than request order.
		apiV2TokenReq.getBuildIdList().forEach(b -> buildIds.add(b));
		List<String> buildIdsList = new ArrayList<>();
		buildIds.forEach(h -> buildIdsList.add(h));
		apiV2TokenReq.setBuildIdList(buildIdsList);
		//存入 redis  set: 默认 2 小时
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		// The value expires after two hours, after which the token key no longer resolves.
		redissonClient.getBucket("api-token-v2-"+token).set(JsonUtil.toJson(apiV2TokenReq),2,TimeUnit.HOURS);
		return token;
	}

	/**
	 * 鉴权
	 * @param appId appId
	 * @param authorization 客户端数据
	 */
	private Boolean getAuthorization(String appId, String authorization){
		//appiId
		BaseJsOpenUser client  = baseJsOpenUserService.getByOpenUserName(appId);

		//数据进行自定义加密        md5(md5(data))
		String OverEncryption = Md5Util2.getMD5String(Md5Util2.getMD5String(client.getUserName() + client.getLicense())).toUpperCase();
		// The expected hash is uppercased, so a header carrying the same digest in lowercase hex
		// fails. MessageDigest.isEqual compares the bytes without stopping at the first
		// difference.
		if (authorization != null && MessageDigest.isEqual(OverEncryption.getBytes(StandardCharsets.UTF_8), authorization.getBytes(StandardCharsets.UTF_8))){
			return true;
		}else {
			return false;
		}

	}


	/**
	 * Constructor injection fills the three final collaborators.
	 */
	@Autowired
	public ApiV2TokenServiceImpl(
			final BaseJsOpenUserService baseJsOpenUserService,
			final PodLicenseDao podLicenseDao,
			final RedissonClient redissonClient
	) {
		this.baseJsOpenUserService = baseJsOpenUserService;
		this.podLicenseDao = podLicenseDao;
		this.redissonClient = redissonClient;
	}
}
