package com.altetor.wwyt.pod.subscribe.callback;

/**
 * Pairs a data type with its handler type so registration and notification stay matched.
 */
public interface SubscribeCallbackObservable<T, U> {
    /**
     * 注册处理器
     *
     * @param u 处理器
     */
    void registerHandler(U u);

    /**
     * 通知订阅者更新数据
     *
     * @param t 数据
     */
    void notify(T t);
}
