/*
 * Error codes for the emergency module, each pairing a number with a message. The digits read as
 * 1, module 025, group, sequence, so 1_025_002_003 is group 002, entry 003.
 */
package com.altetor.wwyt.modular.emergency.api.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * 应急管理错误代码
 * <p>
 * 1 025 ==> 子服务模块
 */
public interface EmergencyErrorCodeConstants {

    // ========== 安全岛 1-025-001-xxx ==========
    ErrorCode SAFETY_ISLAND_NOT_EXISTS = new ErrorCode(1_025_001_000, "安全岛不存在");
    /**
     * The {} placeholder must be filled with the island name when this code is raised.
     */
    ErrorCode SAFETY_ISLAND_NAME_EXISTS = new ErrorCode(1_025_001_001, "安全岛名称:{} 已存在");
    ErrorCode SAFETY_ISLAND_NOT_HAVE_RAIL = new ErrorCode(1_025_001_002, "安全岛未设置围栏");
    ErrorCode SAFETY_ISLAND_RELATED_NOT_STARTED_PLAN = new ErrorCode(1_025_001_003, "安全岛已关联未开始的应急演练");

    // ========== 演练计划 1-025-002-xxx ==========
    ErrorCode PLAN_NOT_EXISTS = new ErrorCode(1_025_002_000, "演练计划不存在");
    ErrorCode PLAN_NOT_HAVE_SAFETY_ISLAND = new ErrorCode(1_025_002_001, "演练计划未设置安全岛");
    ErrorCode PLAN_NOT_HAVE_EVACUATION_AREA = new ErrorCode(1_025_002_002, "演练计划未设置疏散区");
    /**
     * Codes 003 to 007 cover the plan's lifecycle states, letting callers reject an action that
     * does not fit the plan's current status.
     */
    ErrorCode PLAN_IS_ALREADY_STARTED = new ErrorCode(1_025_002_003, "演练计划已经开始过");
    ErrorCode PLAN_IS_NOT_STARTED = new ErrorCode(1_025_002_004, "演练计划未开始");
    ErrorCode PLAN_IS_ENDED = new ErrorCode(1_025_002_005, "演练计划已结束");
    ErrorCode PLAN_IS_NOT_ENDED = new ErrorCode(1_025_002_006, "演练计划未结束");
    ErrorCode PLAN_STATUS_UNKNOWM = new ErrorCode(1_025_002_007, "演练计划状态未知");

    // ========== 图标 1-025-003-xxx ==========
    ErrorCode ICON_BE_USE = new ErrorCode(1_025_003_000, "图标已被使用");
}
