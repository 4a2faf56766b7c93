/*
 * Fetches the buildings visible to an open-platform user and returns them either as bare UUIDs or
 * as UUID-and-name beans. Both methods follow the same steps: reject an empty user name, look up
 * the cached client, send a BuildingListRequest for that user, and fail with PodBizException if
 * the response is missing or its error code is absent or non-zero. An ApiException from the call
 * is logged and rethrown as PodBizException, so callers only ever see that type.
 */
package com.altetor.wwyt.pod.openapi;

import com.google.common.collect.Lists;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.request.BuildingListRequest;
import com.altetor.wwyt.pod.core.response.BuildingListResponse;
import com.altetor.wwyt.pod.core.response.dto.Building;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 建筑
 */
@Component
public class JsBuildingApi {

	private static final Logger log = LoggerFactory.getLogger(JsBuildingApi.class);

	@Autowired
	private OpenApiClientManage openApiClientManage;

	/**
	 * 获取建筑uuid列表
	 * 
	 * @param username
	 * @return
	 */
	public List<String> getBuildIdList(String username) {
		if (StringUtils.isEmpty(username)) {
			throw new PodBizException("username不能为空");
		}

		AltetorClient client = openApiClientManage.getClientByUserName(username);
		if (client == null) {
			log.error("altetor client is null username=" + username);
			throw new PodBizException("获取joysuch client error " + username);
		}

		AltetorRequest<BuildingListResponse> userRequest = new BuildingListRequest(username);

		try {
			BuildingListResponse resp = client.execute(userRequest);

			// A null error code is treated as failure, and the null check comes first so the
			// unboxing comparison with 0 cannot throw.
			if (resp == null || resp.getErrorCode() == null || resp.getErrorCode() != 0) {
				log.error("向开放平台获取建筑列表失败 resp {}", resp);
				throw new PodBizException("用户" + username + "向开放平台获取建筑列表失败 ");
			}

			List<Building> buildList = resp.getData();
			// A successful response with no data yields an empty mutable list rather than null, so
			// callers can iterate without checks.
			if (buildList != null) {
				return buildList.stream().map(Building::getUuid).collect(Collectors.toList());
			}
			return Lists.newArrayList();
		} catch (ApiException e) {
			log.error("向开放平台获取建筑列表失败", e.getMessage());
			throw new PodBizException("用户" + username + "向开放平台获取建筑列表失败");
		}
	}

	/**
	 * 获取建筑列表
	 * 
	 * @param username
	 * @return
	 */
	public List<JsBuildIngBean> getBuildingList(String username) {
		if (StringUtils.isEmpty(username)) {
			throw new PodBizException("username不能为空");
		}

		AltetorClient client = openApiClientManage.getClientByUserName(username);
		if (client == null) {
			log.error("altetor client is null username=" + username);
			throw new PodBizException("获取joysuch client error " + username);
		}
		AltetorRequest<BuildingListResponse> userRequest = new BuildingListRequest(username);

		try {
			BuildingListResponse resp = client.execute(userRequest);

			if (resp == null || resp.getErrorCode() == null || resp.getErrorCode() != 0) {
				log.error("向开放平台获取建筑列表失败 resp {}", resp);
				throw new PodBizException("用户" + username + "向开放平台获取建筑列表失败 ");
			}

			List<Building> buildList = resp.getData();
			if (buildList != null) {
				// Each Building becomes a bean holding its UUID and building name, kept in the
				// order the platform returned them.
				return buildList.stream().map(b -> {
					JsBuildIngBean jsBuildIngBean = new JsBuildIngBean();
					return new JsBuildIngBean(b.getUuid(), b.getBuildingName());
				}).collect(Collectors.toList());
			}
			return Lists.newArrayList();
		} catch (ApiException e) {
			log.error("向开放平台获取建筑列表失败", e.getMessage());
			throw new PodBizException("用户" + username + "向开放平台获取建筑列表失败");
		}
	}

}
