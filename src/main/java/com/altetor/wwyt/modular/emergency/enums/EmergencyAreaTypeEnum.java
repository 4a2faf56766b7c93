/*
 * Maps the two disaster-area kinds, safety island and evacuation area, to integer codes, exposes
 * all codes as an int array through IntArrayValuable, and looks a constant up by its code.
 */
package com.altetor.wwyt.modular.emergency.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

/**
 * 灾区类型
 */
public enum EmergencyAreaTypeEnum implements IntArrayValuable {

    SAFETY_ISLAND(1),
    EVACUATION_AREA(2),
    ;
    Integer code;

    /**
     * Built once from values() in declaration order, giving {1, 2}.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(EmergencyAreaTypeEnum::getCode).toArray();

    EmergencyAreaTypeEnum(int code){
        this.code = code;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }


    /**
     * Scans values() in a loop; a null code, or an unmatched one such as 3, returns null rather
     * than throwing.
     */
    public static EmergencyAreaTypeEnum getByCode(Integer code){
        if(ObjectUtil.isNotNull(code)) {
            for (EmergencyAreaTypeEnum s : values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }
}
