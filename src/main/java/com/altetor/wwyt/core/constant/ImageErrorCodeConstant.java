/*
 * Holds error codes for folder creation failures and for icon upload and deletion failures, each
 * pairing a numeric code with its message.
 */
package com.altetor.wwyt.core.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * Fields of an interface are implicitly public static final, so each code is a shared constant.
 */
public interface ImageErrorCodeConstant {
    /**
     * 文件夹创建失败
     */
    ErrorCode FOLDER_CREATE_FAILURE = new ErrorCode(1_015_001_000, "文件创建失败");

    /**
     * 图标上传失败
     */
    ErrorCode ICON_CREATE_FAILURE = new ErrorCode(1_015_001_001, "图标上传失败");

    /**
     * 本地图标无法删除
     */
    ErrorCode LOCAL_ICON_DELETE_FAILURE = new ErrorCode(1_015_001_002,"本地图标无法删除");

    /**
     * 类型不同无法上传
     */
    ErrorCode TYPES_OF_DIFFERENT = new ErrorCode(1_015_001_003, "类型不同无法上传");

    /**
     * 图标已被使用无法删除
     */
    ErrorCode UNABLE_TO_DELETE = new ErrorCode(1_015_001_004,"图标已被使用无法删除");
}
