/*
 * Holds integer error codes as public constants, grouped by feature with a comment for each group:
 * labels, cameras, jobs, open api, area alarms, vehicles, in/out management, area tree and screen
 * content. Several groups declare a *_BIZ base value followed by specific codes just above it.
 */
package com.altetor.wwyt.pod.exception;

/**
 * 错误类型
 *
 */
public class PodErrorCode {

    /**
     * All fields are compile-time int constants, so their values are copied into compiled callers,
     * and a changed value takes effect only after those callers are recompiled; 555 belongs to no
     * group.
     */
    public static final int BUILD_ID_NULL = 555;

    //标签相关错误码
    public static final int LABEL_BIZ = 10000;
    /**
     * Label codes count up in steps of one from LABEL_BIZ.
     */
    public static final int ERROR_CODE_LABEL_NOT_EXISTED = 10001;
    public static final int ERROR_CODE_LABEL_HAS_BINDED = 10002;
    public static final int ERROR_CODE_LABEL_UNBIND = 10003;

    //摄像头相关错误码
    public static final int CAMERA_BIZ = 60000;
    public static final int CAMERA_NOT_EXISTED = 60001;
    public static final int CAMERA_AREA_NULL = 60002;
    public static final int CAMERA_ID_NULL = 60003;
    public static final int CAMERA_NAME_HAS_EXISTED = 60004;

    //工作相关错误码
    public static final int JOB_BIZ = 70000;
    public static final int JOB_NOT_EXISTED = 60001;
    public static final int JOB_HAS_EXISTED = 70002;
    public static final int JOB_ID_NULL = 70003;

    //open api相关错误码
    public static final int JS_OPEN_API_USER_APTH_ERROR = 20001;
    /**
     * The open api group has no base constant; its codes run from 20001 to 20004.
     */
    public static final int JS_OPEN_API_USER_APTH_START_TIME_ERROR = 20002;
    public static final int JS_OPEN_API_USER_APTH_END_TIME_ERROR = 20003;
    public static final int JS_OPEN_API_USER_APTH_BUILD_ID_EMPTP_ERROR = 20004;

    // ⚠️⚠️区域报警相关错误码
    public static final int AREA_ALARM_REQUEST_PARAM_ERROR = 70001;
    // ⚠️⚠️区域报警屏蔽错误码
    public static final int AREA_ALARM_SHIELD_REQUEST_PARAM_ERROR = 700012;

    public static final int VEHICLE_REQUEST_PARAM_ERROR = 700013;

    //进出管理相关错误码
    public static final int IN_OUT_BIZ = 80000;
    public static final int IN_OUT_NOT_EXISTED = 80001;
    public static final int IN_OUT_IDENTITY_CARD_REPEAT = 80002;

    //区域树相关错误码
    public static final int AREA_BIZ = 90000;
    public static final int AREA_BIZ_ID_NULL = 90001;
    public static final int AREA_BIZ_AREA_NAME_EXISTED = 90002;
    public static final int AREA_BIZ_RAIL_POINT_LT_3 = 90003;
    /**
     * Area tree codes start at 90010, leaving 90004 to 90009 free within the area range.
     */
    public static final int AREA_TREE_BIZ_NAME_EXISTED = 90010;
    public static final int AREA_BIZ_TREE_ID_NULL = 90011;


    //大屏内容配置 30001.0000
    public static final int SCREEN_BIZ = 30001;
    public static final int SCREEN_TITLE_REPEAT = 30001;
    public static final int SCREEN_NOT_EXSITED = 30002;
    public static final int SCREEN_HAS_CHILD = 30003;

    //车辆 4000.0000
    public static final int VEHICLE_REPEAT = 40001;
    public static final int VEHICLE_ID_NULL = 40002;
    public static final int VEHICLE_PARAM_NULL = 40003;
    public static final int VEHICLE_USED = 40003;
}
