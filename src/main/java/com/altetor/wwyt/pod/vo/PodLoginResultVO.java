/*
 * Carries a login response with the account type and name, its buildings and a deploy type. It is
 * Serializable, and Lombok @Data generates its accessors.
 */
package com.altetor.wwyt.pod.vo;

import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * JS-pod系统登录返回
 */
@Data
public class PodLoginResultVO implements Serializable {
    /**
     * 账户类型
     */
    private Integer accountType;
    /**
     * 账户名称
     */
    private String accountName;
    /**
     * 建筑列表
     */
    private List<JsBuildIngBean> buildings;

    private String deployType;
}
