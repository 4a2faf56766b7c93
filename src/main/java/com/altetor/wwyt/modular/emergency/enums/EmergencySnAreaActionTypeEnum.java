/*
 * Classifies a person's change relative to an area as entering (code 1) or leaving (code 2),
 * publishes both codes as an int array through IntArrayValuable, and maps a code back to its
 * constant.
 */
package com.altetor.wwyt.modular.emergency.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

/**
 * 人-区域数据变动类型
 * 1 入区
 * 2 出区
 */
public enum EmergencySnAreaActionTypeEnum implements IntArrayValuable {

    IN(1),
    OUT(2),
    ;
    Integer code;

    /**
     * Evaluates to {1, 2} in declaration order.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(EmergencySnAreaActionTypeEnum::getCode).toArray();

    EmergencySnAreaActionTypeEnum(int code){
        this.code = code;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }


    /**
     * A null code, or one such as 0 that matches no constant, returns null.
     */
    public static EmergencySnAreaActionTypeEnum getByCode(Integer code){
        if(ObjectUtil.isNotNull(code)) {
            for (EmergencySnAreaActionTypeEnum s : values()) {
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
