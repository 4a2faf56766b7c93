/*
 * Lists the kinds of object a screen area counts, each paired with the counting word shown beside
 * its figure. The codes are exposed through array().
 */
package com.altetor.wwyt.modular.rbscreen.enums;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum RbScreenAreaStatObjectTypeEnum implements IntArrayValuable {
    /**
     * The two person kinds share one counting word, so the unit alone does not tell them apart.
     */
    LOCATION_PERSON(0, "人"),
    LOCATION_CAR(1, "辆"),
    DOOR_PERSON(2, "人"),
    ;

    /**
     * Holds {0, 1, 2}, in declaration order.
     */
    public final static int[] ARRAYS = Arrays.stream(values()).mapToInt(RbScreenAreaStatObjectTypeEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }

    RbScreenAreaStatObjectTypeEnum(int code, String unit) {
        this.code = code;
        this.unit = unit;
    }

    public Integer getCode() {
        return code;
    }
    public String getUnit() {
        return unit;
    }

    Integer code;
    String unit;
}
