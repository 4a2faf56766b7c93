/*
 * Defines two tagging owner types, each tied to an integer code; the codes are exposed as an int
 * array for IntArrayValuable validation, and getByCode turns a stored code back into a constant.
 */
package com.altetor.wwyt.modular.map.api.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MapTaggingOwnerTypeEnum implements IntArrayValuable {

    BUILD(1),		//建筑物的标注
    EMERGENCY_REHEARSE(2);		//应急演练的路线

    Integer code;

    /**
     * Built once at class load from values() in declaration order, giving {1, 2}.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(MapTaggingOwnerTypeEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * Integer equals compares by value; a null or unknown code such as 5 falls through to null.
     */
    public static MapTaggingOwnerTypeEnum getByCode(Integer code) {
        if (ObjectUtil.isNotNull(code)) {
            for (MapTaggingOwnerTypeEnum s : MapTaggingOwnerTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }


}
