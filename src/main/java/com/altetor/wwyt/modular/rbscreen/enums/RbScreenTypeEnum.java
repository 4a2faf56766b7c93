/*
 * Defines the three screen types by code: door access = 1, post personnel and vehicles = 2, area
 * personnel = 3. array() exposes every code, and getByCode maps a stored integer back to its
 * constant.
 */
package com.altetor.wwyt.modular.rbscreen.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum RbScreenTypeEnum implements IntArrayValuable {

    MEN_JIN(1),//门禁
    GANG_WEI_REN_YUAN_CHE_LIANG(2),//岗位-人员车辆
    QU_YU_REN_YUAN(3);// 区域人员

    /**
     * Built from values() in declaration order, so it holds {1, 2, 3}.
     */
    public final static int[] ARRAYS = Arrays.stream(values()).mapToInt(RbScreenTypeEnum::getCode).toArray();

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * Integer.equals compares by value, so boxed codes above the small-integer cache still match.
     * A null or unknown code returns null.
     */
    public static RbScreenTypeEnum getByCode(Integer code){
        if (ObjectUtil.isNotNull(code)) {
            for (RbScreenTypeEnum s : RbScreenTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }

    RbScreenTypeEnum(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    Integer code;
}
