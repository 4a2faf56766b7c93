/*
 * Sends requests to the open platform over HTTP. The constructor fetches a token right away, so a
 * client cannot be built without one. Each execute call runs the request's check, works out the
 * response class from the request's generic declaration, then goes through send, post and readAll,
 * and is retried once with a fresh token on code 10401. accessToken is the only mutable state, and
 * every send reads it. Every failure is raised as ApiException: -1 for transport, HTTP status or
 * parse problems, -90 for bad arguments or an unknown response type, and otherwise the platform's
 * own code from the token reply.
 */
package com.altetor.wwyt.pod.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.util.Asserts;
import com.altetor.wwyt.pod.core.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开放平台客户端: 以开放平台账号和licence换取访问令牌，之后每个请求以json POST到 开放平台地址+请求路径，
 * 请求头带账号和令牌。令牌失效时重新获取一次后重发。
 */
public class DefaultAltetorClient implements AltetorClient {

    private static final Logger log = LoggerFactory.getLogger(DefaultAltetorClient.class);

    /**
     * 获取令牌的接口
     */
    public static final String TOKEN_URI = "/api/token";

    /**
     * 请求头: 开放平台账号
     */
    public static final String HEADER_USERNAME = "username";

    /**
     * 请求头: 访问令牌
     */
    public static final String HEADER_ACCESS_TOKEN = "accessToken";

    /**
     * 开放平台应答: 令牌无效或已过期
     */
    public static final int TOKEN_INVALID_ERROR_CODE = 10401;

    /**
     * 网络错误、应答无法解析
     */
    public static final int NETWORK_ERROR_CODE = -1;

    /**
     * Both values are in milliseconds (5 s to connect, 30 s to read) and apply to every request,
     * the token request included.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 30000;

    private final String username;
    /**
     * Stored with at most one trailing slash removed, so appending a URI that starts with "/"
     * gives a single slash.
     */
    private final String serverUrl;
    private final String licence;
    /**
     * Volatile, so a token stored by refreshToken on one thread is seen by send on other threads
     * without taking the lock; it is assigned only after a successful exchange.
     */
    private volatile String accessToken;

    /**
     * @param username  开放平台账号
     * @param serverUrl 开放平台地址，如 http://127.0.0.1:8090
     * @param licence   开放平台账号的licence
     * @throws ApiException 开放平台不接受账号和licence，或无法连接
     */
    public DefaultAltetorClient(String username, String serverUrl, String licence) throws ApiException {
        // Each argument must be non-empty, and -90 is the same code used when no response type can
        // be found.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(serverUrl) || StringUtils.isEmpty(licence)) {
            throw new ApiException(-90, "username, server url and licence can not be empty");
        }
        this.username = username;
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        this.licence = licence;
        // Fetching the token eagerly makes the constructor throw when the platform rejects the
        // account or cannot be reached, so every client that gets built has held a non-empty
        // token.
        refreshToken();
    }

    @Override
    public String getUsername() {
        return username;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public <T extends AbstractAltetorResponse<?>> T execute(AltetorRequest<T> request) throws ApiException {
        Asserts.notNull(request, "request can not be null");
        // A failing check throws before the response type is resolved or any connection is opened.
        request.check();
        Class<T> responseClass = responseClassOf(request);
        // The body is built once and reused for the retry, so both sends carry the same JSON.
        String body = request.getRequestBody();
        T response = send(request.getRequestURI(), body, responseClass);
        // Only code 10401 triggers a refresh, and there is at most one retry; the second reply is
        // returned even if it is 10401 again, and a missing errorCode never triggers a retry.
        if (response != null && response.getErrorCode() != null && response.getErrorCode() == TOKEN_INVALID_ERROR_CODE) {
            refreshToken();
            response = send(request.getRequestURI(), body, responseClass);
        }
        return response;
    }

    private <T extends AbstractAltetorResponse<?>> T send(String uri, String body, Class<T> responseClass) throws ApiException {
        // The request uses whatever token is current, which after a refresh is the new one.
        String text = post(uri, body, accessToken);
        try {
            // fastjson fills the concrete response class; empty text parses to null, which is
            // reported as an empty response.
            T response = JSON.parseObject(text, responseClass);
            if (response == null) {
                throw new ApiException(NETWORK_ERROR_CODE, "empty response from " + uri);
            }
            return response;
        } catch (RuntimeException e) {
            // The raw text is kept in the message so that a reply which will not parse can be
            // inspected.
            throw new ApiException(NETWORK_ERROR_CODE, "can not parse response of " + uri + ": " + text, e);
        }
    }

    /**
     * 以账号和licence换取令牌
     */
    private synchronized void refreshToken() throws ApiException {
        // The token request body is {"username":..., "licence":...}.
        JSONObject req = new JSONObject();
        req.put("username", username);
        req.put("licence", licence);
        // The token is null here, so post sends no accessToken header with this request.
        String text = post(TOKEN_URI, req.toJSONString(), null);
        JSONObject resp;
        try {
            resp = JSON.parseObject(text);
        } catch (RuntimeException e) {
            throw new ApiException(NETWORK_ERROR_CODE, "can not parse token response: " + text, e);
        }
        if (resp == null) {
            throw new ApiException(NETWORK_ERROR_CODE, "empty token response");
        }
        Integer errorCode = resp.getInteger("errorCode");
        String token = resp.getString("data");
        // Success requires errorCode 0 and a non-empty data string; a missing errorCode is
        // reported as -1, and any other code is passed on unchanged along with the platform's
        // errorMsg.
        if (errorCode == null || errorCode != 0 || StringUtils.isEmpty(token)) {
            throw new ApiException(errorCode == null ? NETWORK_ERROR_CODE : errorCode,
                    "get access token failed: " + resp.getString("errorMsg"));
        }
        // The token is assigned only after every check passes, so a failed refresh leaves the
        // previous token in place.
        this.accessToken = token;
    }

    private String post(String uri, String body, String token) throws ApiException {
        HttpURLConnection conn = null;
        try {
            // serverUrl has no trailing slash and every URI starts with "/", so the address joins
            // cleanly.
            conn = (HttpURLConnection) new URL(serverUrl + uri).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            // The username header goes on every request; the token header is added only when a
            // token is given.
            conn.setRequestProperty(HEADER_USERNAME, username);
            if (token != null) {
                conn.setRequestProperty(HEADER_ACCESS_TOKEN, token);
            }
            // A null body is sent as zero bytes of UTF-8.
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int status = conn.getResponseCode();
            // Below 400 the normal stream is read, otherwise the error stream, which can be null
            // and then gives "".
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : readAll(in);
            if (log.isDebugEnabled()) {
                log.debug("open api {} request {} response {} {}", uri, body, status, text);
            }
            // Any status other than 200, including other 2xx and 3xx codes, throws with code -1
            // and the body text; the debug log comes before this check, so failed replies are
            // logged too.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException(NETWORK_ERROR_CODE, "open api " + uri + " http status " + status + " " + text);
            }
            return text;
        } catch (IOException e) {
            // Connect failures, timeouts and other I/O errors all become code -1, with the cause
            // attached.
            throw new ApiException(NETWORK_ERROR_CODE, "open api " + uri + " request failed: " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on success and on every
                // exception alike.
                conn.disconnect();
            }
        }
    }

    /**
     * All bytes are gathered first and decoded as UTF-8 once at the end, so a multi-byte character
     * split across two 4096-byte reads stays intact; try-with-resources closes the stream.
     */
    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = input.read(b)) != -1) {
                buff.write(b, 0, n);
            }
            return new String(buff.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 从请求类声明的 AltetorRequest&lt;XxxResponse&gt; 取应答类型
     */
    @SuppressWarnings("unchecked")
    private static <T extends AbstractAltetorResponse<?>> Class<T> responseClassOf(AltetorRequest<T> request) throws ApiException {
        // Walks from the request's own class up through its superclasses and inspects the
        // interfaces each one declares directly.
        Class<?> c = request.getClass();
        while (c != null && c != Object.class) {
            for (Type t : c.getGenericInterfaces()) {
                // For example, FooRequest implements AltetorRequest<FooResponse> gives
                // FooResponse.class, while AltetorRequest<Wrap<X>> gives the raw Wrap; a
                // type-variable argument matches neither, and the search goes on up the hierarchy.
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == AltetorRequest.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<T>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<T>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
            c = c.getSuperclass();
        }
        // Thrown when nothing matches, so execute stops before anything is sent.
        throw new ApiException(-90, "can not find response type of " + request.getClass().getName());
    }

    @Override
    public String toString() {
        // Only the username and the normalized server URL are printed; the licence and the token
        // are left out.
        return "DefaultAltetorClient{username='" + username + "', serverUrl='" + serverUrl + "'}";
    }
}
