/*
 * Blocking HTTP helpers over HttpURLConnection with two failure styles: doGet and apiDoPost log
 * and return null or false, while doPost throws IOException. Both POST paths run through post,
 * which sends a UTF-8 JSON body and treats any status outside 200–299 as an error. Successful
 * bodies are decoded by read, using the charset that charsetOf finds in Content-Type. Each request
 * disconnects in a finally block.
 */
package com.altetor.wwyt.pod.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简单的http请求工具
 */
public final class HttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * Timeouts are in milliseconds and are used by doGet and doPost: 5 s to connect and 30 s
     * between reads. apiDoPost takes its own values instead.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 5000;
    private static final int DEFAULT_READ_TIMEOUT = 30000;

    private HttpUtils() {
    }

    /**
     * GET请求，参数拼接到url后。失败(网络错误或非2xx)时返回null
     */
    public static String doGet(String url, Map<String, ?> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(appendParams(url, params)).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_READ_TIMEOUT);
            int status = conn.getResponseCode();
            // Any status outside 200–299, such as 404 or 500, logs the url without its parameters
            // and returns null.
            if (status < 200 || status >= 300) {
                log.warn("http get {} status {}", url, status);
                return null;
            }
            return read(conn.getInputStream(), charsetOf(conn.getContentType()));
        } catch (IOException e) {
            log.warn("http get {} failed: {}", url, e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * POST json，返回应答体
     *
     * @throws IOException 网络错误或非2xx应答
     */
    public static String doPost(String url, String json) throws IOException {
        return post(url, json, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    /**
     * POST json 给第三方接口，对方应答2xx时返回true，其它情况(含网络错误)返回false
     */
    public static boolean apiDoPost(String url, String json, int connectTimeout, int readTimeout) {
        // The response body is discarded; only whether the call reached a 2xx matters.
        // RuntimeExceptions are caught too: a negative timeout makes setConnectTimeout throw
        // IllegalArgumentException, and a non-http URL fails the HttpURLConnection cast.
        try {
            post(url, json, connectTimeout, readTimeout);
            return true;
        } catch (IOException e) {
            log.warn("http post {} failed: {}", url, e.getMessage());
            return false;
        } catch (RuntimeException e) {
            log.warn("http post {} failed", url, e);
            return false;
        }
    }

    private static String post(String url, String json, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // The body stream is closed before the status is read. A null json is sent as an empty
            // body.
            try (OutputStream out = conn.getOutputStream()) {
                out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                // getErrorStream can be null when the server sent no error body. The error body is
                // decoded as UTF-8 whatever the Content-Type, and it goes into the exception
                // message.
                InputStream err = conn.getErrorStream();
                String body = err == null ? "" : read(err, StandardCharsets.UTF_8);
                throw new IOException("http status " + status + " " + body);
            }
            return read(conn.getInputStream(), charsetOf(conn.getContentType()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Example: url "/p?a=1" with {b=2, c=null} gives "/p?a=1&b=2". Entries with a null key or
     * value are dropped, and a null or empty map returns the url unchanged.
     */
    private static String appendParams(String url, Map<String, ?> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            first = false;
        }
        return sb.toString();
    }

    /**
     * Example: "application/json; Charset=\"GBK\"" yields GBK. A null header, a header with no
     * charset part, or an illegal or unsupported name yields UTF-8.
     */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    try {
                        // 8 is the length of "charset=", so substring(8) is the name. Quotes are
                        // stripped before the lookup.
                        return Charset.forName(p.substring(8).trim().replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        // unknown charset: fall back to utf-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /**
     * All bytes are collected before decoding, so a multi-byte character split across two
     * 4096-byte reads still decodes correctly. The stream is closed on return.
     */
    private static String read(InputStream in, Charset charset) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = input.read(b)) != -1) {
                buff.write(b, 0, n);
            }
            return new String(buff.toByteArray(), charset);
        }
    }
}
