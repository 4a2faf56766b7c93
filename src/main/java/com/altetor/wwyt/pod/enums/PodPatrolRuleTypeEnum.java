package com.altetor.wwyt.pod.enums;

/**
 * 巡检路线统计规则 (PodPatrolPath.ruleType): 0 按巡检组统计, 1 按个人统计.
 */
public enum PodPatrolRuleTypeEnum {
    group(0),
    individual(1);

    private final int code;

    PodPatrolRuleTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 按规则码取枚举; a path saved without a rule type (null) counts by group, an unknown code
     * gives null
     */
    public static PodPatrolRuleTypeEnum get(Integer code) {
        // A path saved without a rule type counts by group. Only codes other than 0 and 1 give
        // null.
        if (code == null) {
            return group;
        }
        for (PodPatrolRuleTypeEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return null;
    }
}
