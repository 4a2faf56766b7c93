/*
 * Lists two area event types, IN with code 1 and OUT with code 2, and exposes their codes as an
 * array for IntArrayValuable checks and through a code lookup.
 */
package com.altetor.wwyt.modular.range.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum AreaEventTypeEnum implements IntArrayValuable {

    IN(1),
    OUT(2);

    Integer code;

    AreaEventTypeEnum(int code) {
        this.code = code;
    }


    /**
     * Built once at class load in declaration order, giving {1, 2}.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(AreaEventTypeEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }


    /**
     * Scans the constants; a null or unknown code, such as 3, yields null.
     */
    public static AreaEventTypeEnum getByCode(Integer code) {

        if (ObjectUtil.isNotNull(code)) {
            for (AreaEventTypeEnum s : AreaEventTypeEnum.values()) {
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
