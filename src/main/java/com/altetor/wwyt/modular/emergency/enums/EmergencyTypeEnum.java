/*
 * Distinguishes an emergency rehearsal (code 1) from an emergency rescue (code 2), exposes both
 * codes as an int array for IntArrayValuable, and maps a stored code back to its constant; the
 * services below take it to scope their lookups.
 */
package com.altetor.wwyt.modular.emergency.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum EmergencyTypeEnum implements IntArrayValuable {

    /**
     * 应急演练
     */
    EMERGENCY_REHEARSE(1),

    /**
     * 应急救援
     */
    EMERGENCY_RESCUE(2),
    ;
    Integer code;

    /**
     * Evaluates to {1, 2}.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(EmergencyTypeEnum::getCode).toArray();

    EmergencyTypeEnum(int code){
        this.code = code;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }


    /**
     * Returns null when the code is null or matches neither 1 nor 2.
     */
    public static EmergencyTypeEnum getByCode(Integer code){
        if(ObjectUtil.isNotNull(code)) {
            for (EmergencyTypeEnum s : values()) {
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
