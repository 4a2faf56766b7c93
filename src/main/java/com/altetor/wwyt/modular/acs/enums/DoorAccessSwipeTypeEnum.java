/*
 * Maps door swipe outcomes to integer codes and labels: 0 swipe in, 1 swipe out, 2 no record.
 * Lookups by code return either the constant or its label, and array() exposes every code.
 */
package com.altetor.wwyt.modular.acs.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum DoorAccessSwipeTypeEnum implements IntArrayValuable {


    IN_DOOR(0, "刷进"),OUT_DOOR(1, "刷出"),NOT_SWIPE(2, "无记录");
    /**
     * Codes in declaration order, [0, 1, 2], computed once when the class loads.
     */
    public static final int[] ARRAYS =
        Arrays.stream(values()).mapToInt(DoorAccessSwipeTypeEnum::getCode).toArray();
    Integer code;
    String desc;

    DoorAccessSwipeTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * Returns null for a null code or for an unmatched one such as 3.
     */
    public static DoorAccessSwipeTypeEnum getByCode(Integer code) {
        if (ObjectUtil.isNotNull(code)) {
            for (DoorAccessSwipeTypeEnum s : DoorAccessSwipeTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * Same scan as getByCode but yields the label, and falls back to an empty string instead of
     * null, so the result is never null.
     */
    public static String getDescByCode(Integer code) {
        if (ObjectUtil.isNotNull(code)) {
            for (DoorAccessSwipeTypeEnum s : DoorAccessSwipeTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s.getDesc();
                }
            }
            return  "";
        } else {
            return "";
        }
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
