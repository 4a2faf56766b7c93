/*
 * Error type for downlink command requests, with one shared preset instance for each validation
 * failure, such as a missing user name, build id, device MAC or content, or content over its
 * length limit.
 */
package com.altetor.wwyt.pod.commandSend.exception;

import com.altetor.wwyt.pod.exception.PodBizException;

/**
 * 下行指令异常类
 *
 */
public class DownLinkException extends PodBizException {

    /**
     * Each preset's code is an offset from this base, so the presets run from 1401 to 1408.
     */
    private static final int BASE_CODE = 1400;

    public DownLinkException(int code, String msgFormat, Object... args) {
        super(code, msgFormat, args);
    }
    /**
     * Each throw of a preset reuses this one shared instance instead of creating a new exception.
     */
    public static DownLinkException USER_NAME_CANNOT_EMPTY = new DownLinkException(BASE_CODE+1,"用户名不能为空");
    public static DownLinkException USER_NOT_EXISTED = new DownLinkException(BASE_CODE+2, "用户名不存在");
    public static DownLinkException USER_IS_NOT_MAJOR_USER = new DownLinkException(BASE_CODE+3, "用户不是主账号");
    public static DownLinkException BUILD_ID_CANNOT_EMPTY = new DownLinkException(BASE_CODE+4, "buildId 不能为空");
    public static DownLinkException BLT_MAC_CANNOT_EMPTY = new DownLinkException(BASE_CODE+5, "bltMac 不能为空");
    public static DownLinkException CONTENT_CANNOT_EMPTY = new DownLinkException(BASE_CODE+6, "content 不能为空");
    public static DownLinkException CONTENT_OVER_MAX_LENGTH = new DownLinkException(BASE_CODE+7, "content超过最大长度");
    public static DownLinkException BLT_MAC_LIST_CANNOT_EMPTY = new DownLinkException(BASE_CODE+8, "bltMacList不能为空");
}
