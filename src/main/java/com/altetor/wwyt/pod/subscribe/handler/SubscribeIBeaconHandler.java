/*
 * Asks the open platform to report iBeacon scans for one build, using the API client that
 * JsActiveMqConnHandler registered under the license's user name, so that client must be
 * registered first. It resolves the build's tenant and org, loads the beacons bound to them and
 * converts them to PodPatrolBeaconDTO. It then serializes the list to JSON and sends it in a
 * SubscribeIbeaconRequest with the configured open address. Any failure of the request is reported
 * as PodBizException with code -90.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import com.google.common.collect.Lists;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.bean.TenentIdAndOrgCodeBean;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.request.SubscribeIbeaconRequest;
import com.altetor.wwyt.pod.core.response.SubscribeIbeaconResponse;
import com.altetor.wwyt.pod.dto.BeaconDTO;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodIBeaconService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.subscribe.bean.PodPatrolBeaconDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class SubscribeIBeaconHandler {
    private static final Logger log = LoggerFactory.getLogger(SubscribeIBeaconHandler.class);
    @Autowired
    private OpenApiClientManage chemicalClientManage;
    @Autowired
    private PodIBeaconService podIBeaconService;
    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private ServerConfig serverConfig;

    public void subscribeScanIbeacon(String openUserName, String buildId) throws PodBizException {
        AltetorClient client = chemicalClientManage.getClientByUserName(openUserName);
        TenentIdAndOrgCodeBean tenentIdAndOrgCode = podLicenceService.findTenentIdAndOrgCode(buildId);
        // A build with no tenant and org mapping returns before the client check, so it is skipped
        // without a log.
        if (tenentIdAndOrgCode == null) {
            return;
        }
        if (client == null) {
            log.error("api manager is null userName {}", openUserName);
            return;
        }
        List<BeaconDTO> ibeacons = podIBeaconService.getBindedIbeacon( tenentIdAndOrgCode.getOrgCode(),  tenentIdAndOrgCode.getTenentId());
        // No bound beacons means no request is sent and the method returns normally.
        if (!CollectionUtils.isEmpty(ibeacons)) {
            List<PodPatrolBeaconDTO> ibeaconList = Lists.newArrayList();
            ibeacons.forEach(ibeacon -> {
                PodPatrolBeaconDTO dto = new PodPatrolBeaconDTO();
                dto.setMajor(ibeacon.getMajor());
                dto.setMinor(ibeacon.getMinor());
                dto.setRssi(ibeacon.getRssi());
                // The uuid field is filled from the beacon's deviceUuid; major, minor and rssi are
                // copied unchanged.
                dto.setUuid(ibeacon.getDeviceUuid());
                ibeaconList.add(dto);
            });
            String ibeaconsJson = JsonUtil.toJson(ibeaconList);
            log.info("ibeaconsJson : " + ibeaconsJson);
            AltetorRequest<SubscribeIbeaconResponse> request = new SubscribeIbeaconRequest(buildId, serverConfig.getOpenAddress(), ibeaconsJson);
            SubscribeIbeaconResponse resp = null;
            try {
                resp = client.execute(request);
                // A null response or any non-zero error code counts as failure.
                if (resp == null || resp.getErrorCode() != 0) {
                    throw new PodBizException(-90, "向开放平台订阅scanIbeacon失败");
                }
            } catch (ApiException e) {
                log.error("向开放平台订阅scanIbeacon失败", e);
                throw new PodBizException(-90, "向开放平台订阅scanIbeacon失败");
            } catch (Exception e) {
                log.error("向开放平台订阅scanIbeacon失败", e);
                throw new PodBizException(-90, "向开放平台订阅scanIbeacon失败");
            }
        }
    }
}
