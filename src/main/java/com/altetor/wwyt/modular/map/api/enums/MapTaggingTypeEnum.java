/*
 * Defines two tagging types, each with an integer code, and exposes the codes as an int array for
 * IntArrayValuable validation; getByCode maps a stored code back to its constant.
 */
package com.altetor.wwyt.modular.map.api.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MapTaggingTypeEnum implements IntArrayValuable {

    EMERGENCY_SUPPLY(1),		//应急物资
    EMERGENCY_COMMON(2);		//公共设施

    Integer code;

    /**
     * Computed once at class load in declaration order, so it is {1, 2}.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(MapTaggingTypeEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * Returns null both for a null code and for a code no constant carries, such as 0.
     */
    public static MapTaggingTypeEnum getByCode(Integer code) {
        if (ObjectUtil.isNotNull(code)) {
            for (MapTaggingTypeEnum s : MapTaggingTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }


}
