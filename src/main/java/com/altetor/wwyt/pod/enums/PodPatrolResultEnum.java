package com.altetor.wwyt.pod.enums;

/**
 * 巡检结果: 0 不合格, 1 合格 (status of patrol path / area / point results).
 */
public enum PodPatrolResultEnum {
    fail(0),
    success(1),
    /**
     * Fallback of get for null and for any code other than 0 and 1.
     */
    unknown(-1);

    private final int code;

    PodPatrolResultEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 按状态码取枚举, an unknown code gives unknown
     */
    public static PodPatrolResultEnum get(Integer code) {
        for (PodPatrolResultEnum e : values()) {
            if (code != null && e.code == code) {
                return e;
            }
        }
        return unknown;
    }
}
