/*
 * Stores third-party push subscriptions, each a building id, a type name and a callback URL, for
 * the v1 and v2 APIs. v1Save keeps one record per building and type: it looks that record up,
 * validates the type against the personnel-alarm enum and requires a URL, then either inserts a
 * new record or rewrites the found one. v2Save validates against a separate subscription-type enum
 * and counts records matching building, type and URL together, inserting only when that count is
 * zero. Every write takes org code, tenant id and user id from Context, so both paths need a
 * request context with a current user. Both public methods are declared to roll back on any
 * Exception.
 */
package com.altetor.wwyt.api.services.impl;

import com.alibaba.fastjson.JSON;
import com.altetor.wwyt.api.common.ApiIfCommonData;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2ThirdPartySubscriptionReq;
import com.altetor.wwyt.api.enums.ApiPersonnelAlarmPushTypeEnum;
import com.altetor.wwyt.api.enums.ApiSubscriptionType;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.ApiPodThirdPartySubscriptionService;
import com.altetor.wwyt.api.vo.ApiThirdPartySubscriptionVO;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodThirdPartySubscription;
import com.altetor.wwyt.pod.repository.PodThirdPartySubscriptionDao;

import java.util.Date;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ApiPodThirdPartySubscriptionServiceImpl implements ApiPodThirdPartySubscriptionService {

	private static final Logger log = LoggerFactory.getLogger(ApiPodThirdPartySubscriptionServiceImpl.class);

	//第三方服务-推送信息表
	private final PodThirdPartySubscriptionDao podThirdPartySubscriptionDao;
	private final ApiIfCommonData apiIfCommonData;


	/**
	 * 订阅事件 For Api
	 * @param partySubscriptionBean {@link ApiThirdPartySubscriptionVO}
	 */
	@Override
	@Transactional(rollbackOn = Exception.class)
	public void v1Save(ApiThirdPartySubscriptionVO partySubscriptionBean){
		// The lookup runs before the type is validated; its result alone decides between the
		// insert branch and the update branch below.
		PodThirdPartySubscription buildIdAndTypeName = podThirdPartySubscriptionDao.findByAndBuildIdAndTypeName(partySubscriptionBean.getBuildId(), partySubscriptionBean.getType());
		//type 类型是否正确
		String alarmTypeName = ApiPersonnelAlarmPushTypeEnum.findAlarmEnglishName(partySubscriptionBean.getType());
		//判断类型是否存在
		apiIfCommonData.objectDataIfIsNull(alarmTypeName, 101001, partySubscriptionBean.getType());

		apiIfCommonData.objectDataIfIsNull(partySubscriptionBean.getRequestServerUrl(), 101002, "推送地址不能为空");
		// Two separate ifs on the same unchanged reference, so exactly one of the insert or update
		// branches runs per call.
		if(buildIdAndTypeName == null){
			try {
				saveV1Subscription(partySubscriptionBean);
			} catch (Exception e) {
				log.error("订阅新增异常", e);
				// A failed insert is logged and then reported through the shared helper with code
				// 101005, rather than by rethrowing the caught exception.
				apiIfCommonData.objectDataIfIsNull(101005, "订阅出错");
			}
		}
		if(buildIdAndTypeName != null){
			try {
				updateV1Subscription(buildIdAndTypeName, partySubscriptionBean);
			} catch (Exception e) {
				log.error("订阅修改异常", e);
				apiIfCommonData.objectDataIfIsNull(101005, "订阅出错");
			}
		}
	}
	/**
	 * 修改订阅
	 * For Api v1
	 * @param buildIdAndTypeName 原数据，partySubscriptionBean 数据
	 */
	private PodThirdPartySubscription updateV1Subscription(PodThirdPartySubscription buildIdAndTypeName, ApiThirdPartySubscriptionVO partySubscriptionBean){
		// A fresh entity is built that carries the stored row's id, so the save targets that row;
		// only id and building id come from the stored record, everything else comes from the
		// request and the current context.
		PodThirdPartySubscription partySubscription = new PodThirdPartySubscription();
		partySubscription.setId(buildIdAndTypeName.getId());
		partySubscription.setBuildId(buildIdAndTypeName.getBuildId());

		partySubscription.setOrgCode(Context.getCurrentOrgCode());
		partySubscription.setRequestUrl(partySubscriptionBean.getRequestServerUrl());
		partySubscription.setTenentId(Context.getCurrentTenantId());
		partySubscription.setTypeName(partySubscriptionBean.getType());

		partySubscription.setCreateBy(Context.getCurrentUser().getRealUserId());
		// Creator and creation time are overwritten with the current user and time on every
		// update, the same as the update fields.
		partySubscription.setCreateTime(new Date());
		partySubscription.setUpdateBy(Context.getCurrentUser().getRealUserId());
		partySubscription.setUpdateTime(new Date());

		return podThirdPartySubscriptionDao.save(partySubscription);
	}
	/**
	 * 订阅
	 * For Api v1
	 * @param partySubscriptionBean {@link ApiThirdPartySubscriptionVO}
	 */
	private PodThirdPartySubscription saveV1Subscription(ApiThirdPartySubscriptionVO partySubscriptionBean){
		// Unlike the update path, no id is set here; building id comes from the request.
		PodThirdPartySubscription partySubscription = new PodThirdPartySubscription();
		partySubscription.setBuildId(partySubscriptionBean.getBuildId());

		partySubscription.setOrgCode(Context.getCurrentOrgCode());
		partySubscription.setRequestUrl(partySubscriptionBean.getRequestServerUrl());
		partySubscription.setTenentId(Context.getCurrentTenantId());
		partySubscription.setTypeName(partySubscriptionBean.getType());

		partySubscription.setCreateBy(Context.getCurrentUser().getRealUserId());
		partySubscription.setCreateTime(new Date());
		partySubscription.setUpdateBy(Context.getCurrentUser().getRealUserId());
		partySubscription.setUpdateTime(new Date());

		return podThirdPartySubscriptionDao.save(partySubscription);
	}

	/**
	 * 订阅事件 For Api
	 * @param partySubscriptionBean {@link ApiV2ThirdPartySubscriptionReq}
	 */
	@Override
	@Transactional(rollbackOn = Exception.class)
	public void v2Save(ApiV2ThirdPartySubscriptionReq partySubscriptionBean) {
		//type 类型是否正确
		String alarmTypeName = ApiSubscriptionType.findAlarmEnglishNameType(partySubscriptionBean.getType());
		//判断类型是否存在
		if(StringUtils.isEmpty(alarmTypeName)){
			//不存在的话
			throw new ApiV2ExceptionCodeMsg("error", 2002, "无该["+partySubscriptionBean.getType()+"]订阅类型");
		}
		// The count includes the URL, so the same building and type with a different URL gives 0
		// and adds another row. For example, B1/T with URL A stored and a request for B1/T with
		// URL C inserts a second subscription. An identical triple is skipped without error.
		int number = podThirdPartySubscriptionDao.findByAndBuildIdAndTypeNameCount(partySubscriptionBean.getBuildId(), partySubscriptionBean.getType(), partySubscriptionBean.getRequestServerUrl());
		log.info("数据库已存在该推送地址存在数量 {} " + number);
		if(number <= 0){
			try {
				saveV2Subscription(partySubscriptionBean);
			} catch (Exception e) {
				log.error("4.0 订阅异常", e);
				// Rethrown, unlike v1, so the caller sees the original failure and the
				// transaction's rollback rule applies.
				throw e;
			}
		}

	}
	/**
	 * 订阅
	 * For Api v2
	 * @param partySubscriptionBean {@link ApiV2ThirdPartySubscriptionReq}
	 */
	private PodThirdPartySubscription saveV2Subscription(ApiV2ThirdPartySubscriptionReq partySubscriptionBean){
		PodThirdPartySubscription partySubscription = new PodThirdPartySubscription();
		partySubscription.setBuildId(partySubscriptionBean.getBuildId());

		partySubscription.setOrgCode(Context.getCurrentOrgCode());
		partySubscription.setRequestUrl(partySubscriptionBean.getRequestServerUrl());
		partySubscription.setTenentId(Context.getCurrentTenantId());
		partySubscription.setTypeName(partySubscriptionBean.getType());

		partySubscription.setCreateBy(Context.getCurrentUser().getRealUserId());
		partySubscription.setCreateTime(new Date());
		partySubscription.setUpdateBy(Context.getCurrentUser().getRealUserId());
		partySubscription.setUpdateTime(new Date());
		// Logged before save, so the JSON shows the entity without any id the save may assign.
		log.info("订阅数据 {}" + JSON.toJSONString(partySubscription));

		return podThirdPartySubscriptionDao.save(partySubscription);
	}

	@Autowired
	public ApiPodThirdPartySubscriptionServiceImpl(
			final PodThirdPartySubscriptionDao podThirdPartySubscriptionDao,
			final ApiIfCommonData apiIfCommonData
	) {
		this.podThirdPartySubscriptionDao = podThirdPartySubscriptionDao;
		this.apiIfCommonData = apiIfCommonData;
	}
}
