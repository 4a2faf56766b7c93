/*
 * Serializable Lombok holder for one client frame: a method name and a data String that reaches
 * the handler unparsed.
 */
package com.altetor.wwyt.pod.websocket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 客户端发来的websocket请求 {"requestMethod":"location","data":"..."}
 */
@Data
public class PodWebSocketRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 请求方法: ping、setParams、location、summary 等
     */
    private String requestMethod;

    /**
     * 请求数据，原样交给处理器
     */
    private String data;
}
