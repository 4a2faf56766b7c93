package com.altetor.wwyt.pod.enums;

/**
 * 标签绑定对象类型. The ordinal is what is stored (BINDED_TYPE / bindType) and sent to clients,
 * so the order of the constants must not change: 0 未绑定, 1 员工, 2 内部车辆, 3 访客, 4 外部车辆, 5 承包商.
 */
public enum LabelBindTypeEnum {
    unbind("未绑定"),
    person("员工"),
    car("内部车辆"),
    visitor("访客"),
    outSideCar("外部车辆"),
    contractor("承包商");

    private final String desc;

    LabelBindTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 按序号取描述, unknown or null gives ""
     */
    public static String getDesc(Integer ordinal) {
        // Range check before indexing values(), so a stored code outside 0..5 gives "" instead of
        // an ArrayIndexOutOfBoundsException.
        if (ordinal == null || ordinal < 0 || ordinal >= values().length) {
            return "";
        }
        return values()[ordinal].desc;
    }
}
