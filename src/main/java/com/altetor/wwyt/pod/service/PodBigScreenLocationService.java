package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.PodLocationBean;
import com.altetor.wwyt.pod.entity.PodLabelLocation;

import java.util.List;

/**
 * 数据大屏 定位更新的相关方法
 *
 */
public interface PodBigScreenLocationService {

    /**
     * 查询有权限的座席人员的定位信息，若无权限则返回空数组
     *
     * @param orgCode  orgCode
     * @param authCode authCode
     * @return List<PodLocationBean>
     */
    List<PodLocationBean> searchLocationByAuth(String orgCode, String authCode, Long tenantId);

    /**
     * 查询有权限的座席人员---新增，若无权限则返回空数组
     *
     * @param orgCode
     * @param authCode
     * @param floor
     * @return
     */
    List<PodLocationBean> searchCurrentAddLocationByAuth(String orgCode, String authCode, Long tenantId, String floor);


    /**
     * 查看该条定位数据是否需要立即更新 并确保该定位信息对应的标签和人员是否具有有权获取定位座席信息的权限
     *
     * @param orgCode    当前机构的organizationCode
     * @param location   定位信息实体类
     * @param authUserId 座席的用户Id
     * @return true 满足条件 false 不满足条件或者用户不具有权限
     */
    boolean checkLocationDisplay(String orgCode, PodLabelLocation location, List<String> allowedLabelSns, String authUserId, Long tenantId);

}
