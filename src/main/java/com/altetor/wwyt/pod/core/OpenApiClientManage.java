/*
 * Caches one AltetorClient per open-platform account in a concurrent map and registers accounts
 * with the platform. addUser does not touch the cache: it posts the username and password to
 * serverUrl plus /api/user/add and returns the reply's data as the licence, which is the value
 * DefaultAltetorClient's constructor takes. getClientByUserName and putClientMap read and write
 * the shared map and need no call order.
 */
package com.altetor.wwyt.pod.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.util.HttpUtils;
import com.altetor.wwyt.pod.core.util.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * 开放平台客户端缓存，按开放平台账号存放
 */
@Component
public class OpenApiClientManage {

    /**
     * 开放平台校验账号密码并返回该账号licence的接口
     */
    public static final String ADD_USER_URI = "/api/user/add";

    /**
     * ConcurrentHashMap throws on null keys and values, which is why the methods below deal with a
     * null username or client before touching the map.
     */
    private final Map<String, AltetorClient> clientMap = new ConcurrentHashMap<>();

    /**
     * 取已缓存的客户端，没有时返回null
     */
    public AltetorClient getClientByUserName(String username) {
        // A null username returns null here, because passing it to get would throw.
        if (username == null) {
            return null;
        }
        return clientMap.get(username);
    }

    /**
     * 缓存客户端，替换同一账号之前的客户端；client为null时去掉该账号的客户端
     */
    public void putClientMap(String username, AltetorClient client) {
        if (username == null) {
            return;
        }
        // A null client removes the entry rather than putting null, which the map would refuse.
        if (client == null) {
            clientMap.remove(username);
        } else {
            clientMap.put(username, client);
        }
    }

    /**
     * 以账号密码在开放平台登记用户，返回该账号的licence
     *
     * @throws ApiException 账号密码错误或开放平台无法访问
     */
    public String addUser(String username, String password, String serverUrl) throws ApiException {
        // Each argument must be non-empty, and the -90 code matches the one DefaultAltetorClient
        // uses for bad arguments.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password) || StringUtils.isEmpty(serverUrl)) {
            throw new ApiException(-90, "username, password and server url can not be empty");
        }
        // Removes at most one trailing slash, the same rule DefaultAltetorClient applies, so the
        // URI joins with a single slash.
        String base = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        JSONObject req = new JSONObject();
        req.put("username", username);
        req.put("password", password);
        String text;
        try {
            // An IOException from the POST becomes ApiException -1, with the cause attached.
            text = HttpUtils.doPost(base + ADD_USER_URI, req.toJSONString());
        } catch (IOException e) {
            throw new ApiException(DefaultAltetorClient.NETWORK_ERROR_CODE, "add user request failed: " + e.getMessage(), e);
        }
        JSONObject resp;
        try {
            resp = JSON.parseObject(text);
        } catch (RuntimeException e) {
            throw new ApiException(DefaultAltetorClient.NETWORK_ERROR_CODE, "can not parse add user response: " + text, e);
        }
        if (resp == null) {
            throw new ApiException(DefaultAltetorClient.NETWORK_ERROR_CODE, "empty add user response");
        }
        Integer errorCode = resp.getInteger("errorCode");
        // errorCode must be exactly 0; a missing code is reported as -1, and any other code is
        // passed on with the platform's errorMsg.
        if (errorCode == null || errorCode != 0) {
            throw new ApiException(errorCode == null ? DefaultAltetorClient.NETWORK_ERROR_CODE : errorCode,
                    resp.getString("errorMsg"));
        }
        // The licence is the reply's data as a string, and it is null when data is absent.
        return resp.getString("data");
    }
}
