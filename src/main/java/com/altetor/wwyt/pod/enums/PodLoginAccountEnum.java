package com.altetor.wwyt.pod.enums;

/**
 * 定位系统登录账号类型; the ordinal is sent to clients as accountType (0 开放平台用户, 1 子账号).
 */
public enum PodLoginAccountEnum {
    /**
     * The ordinal is sent, so openCloudUser must stay 0 and subUser 1.
     */
    openCloudUser,
    subUser
}
