package com.altetor.wwyt.pod.core;

import com.altetor.wwyt.pod.core.exception.ApiCheckException;

/**
 * 开放平台请求。实现类以其泛型参数声明应答类型，客户端据此解析应答。
 *
 * @param <T> 应答类型
 */
public interface AltetorRequest<T extends AbstractAltetorResponse<?>> {

    /**
     * 发送前检查参数
     */
    void check() throws ApiCheckException;

    /**
     * 接口路径，相对开放平台地址，如 /api/areas/save
     */
    String getRequestURI();

    /**
     * json请求体
     */
    String getRequestBody();
}
