package com.altetor.wwyt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Tokens v1 and v2: the licence row of the building and the MD5 Authorization decide; data calls need the token. */
class ApiTokenTest extends ApiTestBase {

    @Test
    void aV2TokenOpensTheBuildingsData() throws Exception {
        String token = v2Token();
        // 32 upper-case hex characters.
        assertTrue(token.matches("[0-9A-F]{32}"), token);
        HttpResponse<String> people = call(token, "/api/v2/person/list", "{" + B + ",\"pageNumber\":1,\"pageSize\":50}");
        assertTrue(people.body().contains("\"status\":\"ok\"") && people.body().contains("api开放用户"), people.body());
    }

    @Test
    void aV1TokenIsIssuedForTheSameAuthorization() throws Exception {
        assertTrue(v1Token().matches("[0-9A-F]{32}"));
    }

    @Test
    void tokenRequestsWithoutAuthorizationWithAWrongOneOrForAnUnlicensedBuildingAreRefused() throws Exception {
        String body = "{\"appId\":\"" + APP_ID + "\",\"buildIdList\":[\"" + BUILD + "\"]}";
        // A null authorization sends no header at all; that is answered with 1001.
        assertTrue(tokenRequest("/api/v2/get-token", body, null).body().contains("\"code\":1001"));
        // Well-formed 32-character hex that is not the expected hash: the format alone does not
        // pass (1003).
        assertTrue(tokenRequest("/api/v2/get-token", body, "0123456789ABCDEF0123456789ABCDEF").body().contains("\"code\":1003"));
        // No licence row exists for "api-no-licence", so a correct Authorization still gets 1002.
        HttpResponse<String> unlicensed = tokenRequest("/api/v2/get-token",
                "{\"appId\":\"" + APP_ID + "\",\"buildIdList\":[\"api-no-licence\"]}", authorization());
        assertTrue(unlicensed.body().contains("\"code\":1002"), unlicensed.body());
        HttpResponse<String> v1 = tokenRequest("/api/v1/getToken",
                "{\"appid\":\"" + APP_ID + "\",\"buildIdList\":[\"" + BUILD + "\"]}", "WRONG");
        assertTrue(v1.body().contains("1003"), v1.body());
    }

    @Test
    void dataCallsWithoutTokenWithAnUnknownOneOrForAnotherBuildingAreRefused() throws Exception {
        String json = "{" + B + "}";
        // Data calls mirror the token checks: no token gives 1001, an unknown token 1003, and a
        // valid token for another building 1002.
        assertTrue(call(null, "/api/v2/depart/list-all", json).body().contains("\"code\":1001"));
        assertTrue(call("NOSUCHTOKEN", "/api/v2/depart/list-all", json).body().contains("\"code\":1003"));
        HttpResponse<String> other = call(v2Token(), "/api/v2/depart/list-all", "{\"buildId\":\"api-other\"}");
        assertTrue(other.body().contains("\"code\":1002"), other.body());
        // a v2 token is no v1 token
        assertTrue(call(v2Token(), "/api/v1/subscribe", "{" + B + ",\"type\":\"overBoundaryAlarm\",\"requestServerUrl\":\"http://127.0.0.1:1/x\"}")
                .body().contains("1003"));
    }

    @Test
    void aBodyThatIsNoJsonIsAnsweredInTheFormatOfItsApiVersion() throws Exception {
        // Truncated JSON. v2 answers with status/code/error (1201); v1 answers with
        // status/errorCode/errmsg (10002).
        JSONObject v2 = JSON.parseObject(call(v2Token(), "/api/v2/person/add", "{" + B + ",").body());
        assertEquals("error/1201/JSON格式错误", v2.getString("status") + "/" + v2.getIntValue("code") + "/" + v2.getString("error"));
        JSONObject v1 = JSON.parseObject(tokenRequest("/api/v1/getToken", "{\"appid\":", authorization()).body());
        assertEquals("error/10002/JSON格式错误", v1.getString("status") + "/" + v1.getIntValue("errorCode") + "/" + v1.getString("errmsg"));
    }
}

