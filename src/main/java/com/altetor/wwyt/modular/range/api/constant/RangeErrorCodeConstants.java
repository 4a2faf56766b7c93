/*
 * Error codes of the range module. RANGE_NAME_EXIST's message holds a {} placeholder that takes
 * the duplicate name.
 */
package com.altetor.wwyt.modular.range.api.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * 区域（围栏）错误码
 */
public interface RangeErrorCodeConstants {

    ErrorCode RANGE_NOT_EXIST = new ErrorCode(1_026_001_000, "区域不存在");
    ErrorCode RANGE_NAME_EXIST = new ErrorCode(1_026_001_001, "区域名称:{} 已存在");
    ErrorCode POLYGON_RAIL_POINT_NUM_LESS_THAN_3 = new ErrorCode(1_026_002_000, "多边形围栏的点位不能少于3个");
}
