/*
 * Defines two icon types, each tied to an integer code, and exposes all codes as an int array for
 * validation through IntArrayValuable; getByCode maps a stored code back to its constant.
 */
package com.altetor.wwyt.modular.map.api.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MapIconTypeEnum implements IntArrayValuable {

    EMERGENCY_SUPPLY(1),
    EMERGENCY_COMMON(2);

    Integer code;

    /**
     * Built from values() in declaration order when the class loads, so it holds {1, 2}.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(MapIconTypeEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * Linear search over the constants; a null code, or one matching no constant such as 3,
     * returns null.
     */
    public static MapIconTypeEnum getByCode(Integer code) {
        if (ObjectUtil.isNotNull(code)) {
            for (MapIconTypeEnum s : MapIconTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }

}
