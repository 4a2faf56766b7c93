/*
 * Registers or updates a third-party push subscription keyed by building id and type name. save
 * first looks up any existing row for that pair, then checks the type against
 * ApiPersonnelAlarmPushTypeEnum and checks that a push URL is present. After that it calls exactly
 * one of two builders: saveV1Subscription when no row exists, updateV1Subscription when one does.
 * Both builders fill org code, tenant and user from Context and persist through
 * PodThirdPartySubscriptionDao. Save failures are logged and passed to apiIfCommonData with code
 * 101005.
 */
package com.altetor.wwyt.api.services.servicev1.impl;

import com.altetor.wwyt.api.common.ApiIfCommonData;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1ThirdPartySubscriptionReq;
import com.altetor.wwyt.api.enums.ApiPersonnelAlarmPushTypeEnum;
import com.altetor.wwyt.api.services.servicev1.ApiV1PodThirdPartySubscriptionService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodThirdPartySubscription;
import com.altetor.wwyt.pod.repository.PodThirdPartySubscriptionDao;

import java.util.Date;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiV1PodThirdPartySubscriptionServiceImpl implements ApiV1PodThirdPartySubscriptionService {
    private static final Logger log = LoggerFactory.getLogger(ApiV1PodThirdPartySubscriptionServiceImpl.class);
    private final PodThirdPartySubscriptionDao podThirdPartySubscriptionDao;
    private final ApiIfCommonData apiIfCommonData;

    @Override
    @Transactional(rollbackOn = Exception.class)
    public void save(ApiV1ThirdPartySubscriptionReq partySubscriptionBean) {
        // The lookup runs before the checks below, so it uses the raw type string even when that
        // type later proves not to be in the enum.
        PodThirdPartySubscription buildIdAndTypeName = podThirdPartySubscriptionDao.findByAndBuildIdAndTypeName(partySubscriptionBean.getBuildId(),partySubscriptionBean.getType());
        //是否包含于分类
        String alarmTypeName = ApiPersonnelAlarmPushTypeEnum.findAlarmEnglishName(partySubscriptionBean.getType());
        apiIfCommonData.objectDataIfIsNull(alarmTypeName, 101001,partySubscriptionBean.getType());
        // Code 101002 covers a missing request server URL, since the stored subscription needs
        // somewhere to push to.
        apiIfCommonData.objectDataIfIsNull(partySubscriptionBean.getRequestServerUrl(), 101002,"推送地址不能为空");

        // The two conditions are complementary, so each call runs either the insert or the update,
        // never both.
        if (buildIdAndTypeName == null){
            try{
                saveV1Subscription(partySubscriptionBean);
            }catch (Exception e){
                log.error("订阅新增异常"+e);
                // The caught exception is only logged, then apiIfCommonData is called with code
                // 101005, so callers see one generic subscription error for both insert and
                // update.
                apiIfCommonData.objectDataIfIsNull(101005, "订阅出错");
            }

        }
        if (buildIdAndTypeName != null){
            try{
                updateV1Subscription(buildIdAndTypeName,partySubscriptionBean);
            }catch (Exception e){
                log.error("订阅修改异常"+e);
                apiIfCommonData.objectDataIfIsNull(101005, "订阅出错");
            }
        }
    }

    /**
     * Builds a fresh entity rather than changing the loaded one. It keeps the existing id and
     * buildId, so the save targets the same row. URL, type, org, tenant and user come from the
     * request and the current Context, and both create and update fields are set to the current
     * user and time.
     */
    private PodThirdPartySubscription updateV1Subscription(PodThirdPartySubscription buildIdAndTypeName, ApiV1ThirdPartySubscriptionReq partySubscriptionBean) {
        PodThirdPartySubscription partySubscription = new PodThirdPartySubscription();
        partySubscription.setId(buildIdAndTypeName.getId());
        partySubscription.setBuildId(buildIdAndTypeName.getBuildId());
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
     * No id is set, so the DAO save creates a new row. Org code, tenant and both audit user fields
     * come from Context, which must hold a current user or getRealUserId cannot be reached.
     */
    private PodThirdPartySubscription saveV1Subscription(ApiV1ThirdPartySubscriptionReq partySubscriptionBean) {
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

    @Autowired
    public ApiV1PodThirdPartySubscriptionServiceImpl(final PodThirdPartySubscriptionDao podThirdPartySubscriptionDao,
                                                     final ApiIfCommonData apiIfCommonData) {
        this.podThirdPartySubscriptionDao = podThirdPartySubscriptionDao;
        this.apiIfCommonData = apiIfCommonData;
    }


}
