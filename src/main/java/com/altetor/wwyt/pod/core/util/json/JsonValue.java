package com.altetor.wwyt.pod.core.util.json;

/**
 * json值。
 */
public interface JsonValue {

    /**
     * 获取值。
     * @return 值
     */
    Object getValue();
}
