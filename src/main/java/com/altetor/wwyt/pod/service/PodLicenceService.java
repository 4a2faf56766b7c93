/*
 * Declares platform licence handling per build or per tenant and org code. Upload and cloud
 * binding return an AppLicenceShowDTO, and open-licence reads come in a throwing and a
 * non-throwing form. Further lookups return the stored PodLicense entity.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.TenentIdAndOrgCodeBean;
import com.altetor.wwyt.pod.controller.param.PodLicenceParam;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.dto.AppLicenceShowDTO;
import com.altetor.wwyt.pod.entity.PodLicense;

import java.util.List;

public interface PodLicenceService {
    /**
     * 上传平台授权码服务
     *
     * @param licence
     * @param tenentId
     * @param orgCode
     */
    AppLicenceShowDTO upload(String buildId, PodLicenceParam licence, String tenentId, Long orgCode);

    /**
     * 上传平台授权码服务
     * @param licenceParam
     * @return
     */
    AppLicenceShowDTO cloudPlatfromBindBuild(PodLicenceParam licenceParam);

    /**
     * 查询平台授权码
     *
     * @return
     */
    String getOpenlicence(String buildId, String orgCode) throws ApiException;

    /**
     * 查询平台授权码
     *
     * @return
     */
    String getOpenlicenceNoException(String buildId, String orgCode);

    /**
     * 上传/显示授权码,返回的不是加密完成的图片
     *
     * @return
     */
    AppLicenceShowDTO getLicence(String buildId);

    /**
     * Returns the stored PodLicense entity for a build, whereas getLicence returns the display
     * DTO.
     */
    PodLicense getLicenceByBuildId(String buildId);

    /**
     * Returns the tenant id and org code pair held for a build.
     */
    TenentIdAndOrgCodeBean findTenentIdAndOrgCode(String buildId);

    /**
     * Here the tenant is a Long and the org code a String, while upload takes the tenant as String
     * and the org code as Long.
     */
    AppLicenceShowDTO getLicenceByTenentIdAndOrgCode(Long tenentId, String orgCode);

    PodLicense getByTenentIdAndOrgCode(Long tenentId, String orgCode);

    /**
     * Returns every stored licence, with no build or tenant filter.
     */
    List<PodLicense> getAll();
}
