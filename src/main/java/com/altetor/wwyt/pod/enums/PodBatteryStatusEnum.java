/*
 * Turns a tag's stored battery level (0 to 3) into display text for a percentage band. For
 * example, getBattery(2) gives "50-75%" and getBattery(7) gives 未知.
 */
package com.altetor.wwyt.pod.enums;

/**
 * 标签电量档位 (BATTERY column holds the level 0..3).
 */
public enum PodBatteryStatusEnum {
    level0(0, "0-25%"),
    level1(1, "25-50%"),
    level2(2, "50-75%"),
    level3(3, "75-100%");

    private final int level;
    private final String desc;

    PodBatteryStatusEnum(int level, String desc) {
        this.level = level;
        this.desc = desc;
    }

    public int getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 电量档位转文字, null or an unknown level gives "未知"
     */
    public static String getBattery(Integer level) {
        if (level != null) {
            for (PodBatteryStatusEnum e : values()) {
                // e.level == level unboxes the Integer, and the null check above keeps that
                // unboxing from throwing.
                if (e.level == level) {
                    return e.desc;
                }
            }
        }
        return "未知";
    }
}
