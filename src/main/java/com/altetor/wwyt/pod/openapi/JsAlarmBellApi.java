/*
 * Sends alarm-bell commands through an open-platform client looked up by user name and reads back
 * the results. sendCmd2JsOpen issues a BellStatusCtrlRequest and returns the config id reported
 * for the bell. checkStatusFromJsOpen takes such an id and queries its status with a
 * ConfigStatusQueryRequest. Both log and swallow ApiException and report failure as null or false.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.AltetorRequest;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.request.BellStatusCtrlRequest;
import com.altetor.wwyt.pod.core.request.ConfigStatusQueryRequest;
import com.altetor.wwyt.pod.core.response.BellStatusCtrlResponse;
import com.altetor.wwyt.pod.core.response.ConfigStatusQueryResponse;
import com.altetor.wwyt.pod.core.response.dto.AlarmCtrlDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class JsAlarmBellApi {
    private static final Logger log = LoggerFactory.getLogger(JsAlarmBellApi.class);
    @Autowired
    private OpenApiClientManage openApiClientManage;

    /**
     * @description 发送指令到蜂鸣器前置机
     * @param userName
     * @param buildId
     * @param sn
     * @param flag
     * @return java.lang.String
     **/

    public String sendCmd2JsOpen(String userName, String buildId, String sn, int flag) {
        // Returns null when no client exists for the user, when the call fails or gives a non-zero
        // error code, or when no entry in data matches sn.
        AltetorClient altetorClient = this.openApiClientManage.getClientByUserName(userName);
        if (altetorClient!=null){
            AltetorRequest<BellStatusCtrlResponse> request = new BellStatusCtrlRequest(buildId,sn,flag);

            try {
                BellStatusCtrlResponse execute = altetorClient.execute(request);
                log.info("userName {} buildId {} sn {}  sendCmd2JsOpen resp {}",userName,buildId,sn,execute);
                if (execute!=null && execute.getErrorCode()==0){
                    List<AlarmCtrlDTO> data = execute.getData();
                    if (!CollectionUtils.isEmpty(data)){
                        for (AlarmCtrlDTO alarmCtrlDTO : data) {
                            // sn is upper-cased before comparison, so sn "ab12" matches mac "AB12"
                            // but not mac "ab12"; the config id of the first matching entry is
                            // returned.
                            if (sn.toUpperCase().equals(alarmCtrlDTO.getMac())){
                                return alarmCtrlDTO.getConfigId();
                            }
                        }
                    }
                }
            } catch (ApiException e) {
                log.error("AlarmBellAsyncCtrlRunnable run error ",e);
            }
        }
        return null;
    }

    /**
     * @description 小包类型的蜂鸣器，需要发送指令判断蜂鸣是否被用户停止
     * @param userName
     * @param buildId
     * @param configId
     * @return boolean
     **/
    public boolean checkStatusFromJsOpen(String userName, String buildId, String configId) {
        AltetorClient altetorClient = this.openApiClientManage.getClientByUserName(userName);
        if (altetorClient == null) {
            return false;
        }
        AltetorRequest<ConfigStatusQueryResponse> request = new ConfigStatusQueryRequest(buildId,configId);
        try {
            ConfigStatusQueryResponse execute = altetorClient.execute(request);
            log.info("userName {} buildId {} configId {}  checkStatusFromJsOpen resp {}",userName,buildId,configId,execute);
            if (execute==null || execute.getErrorCode()!=0){
                return false;
            }
            // True only when the call succeeds with error code 0 and data is 1; a missing client,
            // an ApiException, a non-zero code or any other value gives false, and null data
            // throws NullPointerException on unboxing.
            Integer data = execute.getData();
            return data.intValue()==1;
        } catch (ApiException e) {
            log.error("checkStatusFromJsOpen error ",e);
            return false;
        }
    }
}
