/*
 * Request body for creating an area on the open platform: the account, the building, the area name
 * and the ids of the rails the area contains.
 */
package com.altetor.wwyt.pod.openapi.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 在开放平台新增区域的参数
 */
@Data
public class JsAreaAddParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 开放平台账号
     */
    private String username;

    private String buildId;

    private String areaName;

    /**
     * 区域包含的围栏id
     */
    private List<String> railIds;
}
