/*
 * Serializable Lombok key/value pair, both Strings, holding one websocket session parameter a
 * client sets.
 */
package com.altetor.wwyt.pod.websocket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * websocket 会话参数，客户端通过 setParams 设置
 */
@Data
public class ParamBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String value;
}
