/*
 * Gives access to open-platform clients stored in OpenApiClientManage under the user name. A
 * lookup by name alone returns only what is already cached. When nothing is cached, the
 * two-argument getClient and addClient create a DefaultAltetorClient from the user name, the
 * configured open-platform address and the licence, then store it for later lookups.
 */
package com.altetor.wwyt.pod.openapi;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.core.DefaultAltetorClient;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.exception.PodBizException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 开放平台客户端服务
 */
@Component
public class JsClientService {

    @Autowired
    private OpenApiClientManage chemicalClientManage;
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private JsBuildingApi jsBuildingApi;

    /**
     * 获取已缓存的client
     *
     * @param username
     * @return
     */
    public AltetorClient getClient(String username) {
        // Returns null when no client has been stored for the name.
        AltetorClient clientByUserName = chemicalClientManage.getClientByUserName(username);
        return clientByUserName;
    }

    /**
     * 从开放平台获取client
     *
     * @param openUserName
     * @param openLicence
     * @return
     */
    public AltetorClient getClient(String openUserName, String openLicence) {
        try {
            AltetorClient client1 = getClient(openUserName);
            // A cached client is returned as is, so the licence passed in is ignored when the name
            // is already present.
            if (client1 != null) {
                return client1;
            }
            // Construction can throw ApiException, which is reported as a PodBizException about
            // the account credentials; in that case nothing is stored.
            AltetorClient client = new DefaultAltetorClient(openUserName, serverConfig.getOpenAddress(), openLicence);
            chemicalClientManage.putClientMap(openUserName, client);
            return client;
        } catch (ApiException e) {
            e.printStackTrace();
            throw new PodBizException("开放平台账号密码错误");
        }
    }

    /**
     * 添加客户端用户
     *
     * @param openUserName
     * @param openLicence
     */
    public void addClient(String openUserName, String openLicence) {
        try {
            AltetorClient client1 = getClient(openUserName);
            // Does nothing if a client is already cached for the name, so an existing entry is
            // never replaced.
            if (client1 == null) {
                AltetorClient client = new DefaultAltetorClient(openUserName, serverConfig.getOpenAddress(), openLicence);
                chemicalClientManage.putClientMap(openUserName, client);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            throw new PodBizException("开放平台账号密码错误");
        }
    }

}
