/*
 * Shared ErrorCode constants for the map module's icon and tagging failures, each pairing a
 * numeric code with a Chinese message.
 */
package com.altetor.wwyt.modular.map.api.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * 地图错误码枚举
 */
public interface MapErrorCodeConstants {

    ErrorCode ICON_NOT_EXISTS = new ErrorCode(1005001001, "icon不存在");
    ErrorCode ICON_USED = new ErrorCode(1005001002, "icon被使用");
    ErrorCode ICON_EXISTS = new ErrorCode(1005001003, "icon已存在");
    /**
     * Unlike the other codes, this one ends in 000, and the duplicate-name code uses the
     * 1005002xxx range.
     */
    ErrorCode TAGGING_NOT_EXISTS = new ErrorCode(1005001000, "标注不存在");
    ErrorCode TAGGING_NAME_EXISTS = new ErrorCode(1005002001, "标注名称重复");
}
