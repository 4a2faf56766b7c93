/*
 * Defines the two dimension codes, post = 1 and department = 2, by which screen-area figures can
 * be split. All codes are exposed through array(), and getByCode turns a stored integer back into
 * its constant.
 */
package com.altetor.wwyt.modular.rbscreen.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum RbScreenAreaDimensionEnum implements IntArrayValuable {

    POST(1),
    DEPARTMENT(2);

    /**
     * Built once from values() in declaration order, so it holds {1, 2}, and array() hands back
     * this same array on every call.
     */
    public final static int[] ARRAYS = Arrays.stream(values()).mapToInt(RbScreenAreaDimensionEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * A null code, or one with no match such as 3, falls through to return null.
     */
    public static RbScreenAreaDimensionEnum getByCode(Integer code){
        if (ObjectUtil.isNotNull(code)) {
            for (RbScreenAreaDimensionEnum s : RbScreenAreaDimensionEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }

    RbScreenAreaDimensionEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    Integer code;
}
