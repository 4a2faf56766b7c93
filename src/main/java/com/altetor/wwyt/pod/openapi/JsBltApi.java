/*
 * Adds, removes and looks up BLT tags on the open platform through the per-user client from
 * OpenApiClientManage. add and delete can be repeated safely against the platform state: each also
 * accepts the error code meaning the MAC is already present or already absent, and throws
 * PodBizException for any other failure. queryBltInfo reports failures by logging and returning
 * null rather than throwing.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.BltAddRequest;
import com.altetor.wwyt.pod.core.request.BltDeleteRequest;
import com.altetor.wwyt.pod.core.request.BltInfoRequest;
import com.altetor.wwyt.pod.core.response.BltAddV3Response;
import com.altetor.wwyt.pod.core.response.BltDelV3Response;
import com.altetor.wwyt.pod.core.response.BltInfoResponse;
import com.altetor.wwyt.pod.core.response.dto.BlitInfoResult;
import com.altetor.wwyt.pod.core.response.dto.BltInfo;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JsBltApi {

	private static final Logger log = LoggerFactory.getLogger(JsBltApi.class);

	/**
	 * Platform error code that add treats as success, so adding a MAC that is already registered
	 * does not fail.
	 */
	public static final int API_BLT_MAC_EXISTS_ERROR_CODE = 1060702;

	/**
	 * Platform error code that delete treats as success, so removing a MAC that is not registered
	 * does not fail.
	 */
	public static final int API_BLT_MAC_NOT_EXISTS_ERROR_CODE = 1060703;

	@Autowired
	private OpenApiClientManage openApiClientManage;

	/**
	 * 添加标签
	 *
	 * @param username
	 * @param buildId
	 * @param mac
	 */
	public void add(String username, String buildId, String mac) {

		if (StringUtils.isEmpty(username)) {
			throw new PodBizException("username不能为空");
		}

		AltetorClient client = openApiClientManage.getClientByUserName(username);
		if (client == null) {
			log.info(username + "获取 Client为空");
			throw new PodBizException(username + "获取 Client为空");
		}

		BltAddRequest request = new BltAddRequest(buildId, mac);
		try {
			BltAddV3Response response = client.execute(request);

			if (response == null) {
				log.info("添加" + mac + "失败" + JsonUtil.toJson(response));
				throw new PodBizException("添加" + mac + "失败");
			}

			// For example, error code 0 or 1060702 logs success and returns normally, while a code
			// such as 1 logs the response JSON and throws.
			if (response.getErrorCode() == 0 || response.getErrorCode() == API_BLT_MAC_EXISTS_ERROR_CODE) {
				log.info("添加" + mac + "成功");
			} else {
				log.info("添加" + mac + "失败" + JsonUtil.toJson(response));
				throw new PodBizException("添加" + mac + "失败");
			}

		} catch (ApiException e) {
			// Wraps the ApiException so callers only ever see PodBizException, with the platform's
			// error message appended.
			throw new PodBizException("添加" + mac + "失败" + e.getErrorMsg());
		}
	}

	/**
	 * 删除标签
	 *
	 * @param username
	 * @param buildId
	 * @param mac
	 */

	public void delete(String username, String buildId, String mac) {
		if (StringUtils.isEmpty(username)) {
			throw new PodBizException("username不能为空");
		}
		AltetorClient client = openApiClientManage.getClientByUserName(username);
		if (client == null) {
			log.info(username + "获取 Client为空");
			throw new PodBizException(username + "获取  Client为空");
		}

		BltDeleteRequest request = new BltDeleteRequest(buildId, mac);
		try {
			BltDelV3Response response = client.execute(request);

			if (response == null) {
				log.info("删除" + mac + "失败" + JsonUtil.toJson(response));
				throw new PodBizException("删除" + mac + "失败");
			}

			// Mirror of add: both 0 and 1060703 count as removed, and any other code throws.
			if (response.getErrorCode() == 0 || response.getErrorCode() == API_BLT_MAC_NOT_EXISTS_ERROR_CODE) {
				log.info("删除" + mac + "成功");
			} else {
				log.info("删除" + mac + "失败" + JsonUtil.toJson(response));
				throw new PodBizException("删除" + mac + "失败");
			}

		} catch (ApiException e) {
				throw new PodBizException("删除" + mac + "失败" + e.getErrorMsg());
		}

	}

	/**
	 * 查询标签详情
	 *
	 * @param snList
	 * @param username
	 */
	public List<BltInfo> queryBltInfo(List<String> snList, String username) {
		// Unlike add and delete, the user name is not checked for emptiness here; only the serial
		// list must be non-empty.
		if (CollectionUtils.isEmpty(snList)) {
			throw new PodBizException("snList不能为空");
		}
		AltetorClient client = openApiClientManage.getClientByUserName(username);
		if (client == null) {
			log.info(username + "获取 Client为空");
			throw new PodBizException(username + "获取  Client为空");
		}

		BltInfoRequest bltInfoRequest = new BltInfoRequest(snList);
		try {
			BltInfoResponse response = client.execute(bltInfoRequest);

			if (response == null) {
				log.error("向开放平台查询标签信息失败, snList:{}", JsonUtil.toJson(snList));
				// Callers must handle null, which signals a missing response, a non-zero error
				// code or an ApiException; a successful call returns whatever list the platform
				// put under success.
				return null;
			}
			if (response.getErrorCode() != 0) {
				log.error("向开放平台查询标签信息失败, snList:{},response:{}", JsonUtil.toJson(snList), JsonUtil.toJson(response));
			}
			if (response.getErrorCode() != 0) {
				return null;
			}
			// The response data is cast to BlitInfoResult, and only its success list is returned.
			List<BltInfo> data = ((BlitInfoResult) response.getData()).getSuccess();
			return data;
		} catch (ApiException e) {
			log.error("向开放平台查询标签信息失败, snList:{},Exception: ", JsonUtil.toJson(snList), e);
			return null;
		}

	}
}
