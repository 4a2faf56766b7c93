package com.altetor.wwyt.pod.core;

import com.altetor.wwyt.pod.core.exception.ApiException;

/**
 * 开放平台客户端
 */
public interface AltetorClient {

    /**
     * 检查并发送请求，返回解析后的应答
     *
     * @throws ApiException 参数检查未通过、网络错误或应答无法解析
     */
    <T extends AbstractAltetorResponse<?>> T execute(AltetorRequest<T> request) throws ApiException;

    /**
     * 开放平台账号
     */
    String getUsername();
}
