/*
 * Codes the five kinds of snapshot data (safety island, badge, evacuation area, plan area map,
 * area) as integers 1 to 5, publishes them as an int array for IntArrayValuable, and resolves a
 * code back to its constant.
 */
package com.altetor.wwyt.modular.emergency.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

/**
 * 快照数据类型
 */
public enum EmergencyMirrorDataTypeEnum implements IntArrayValuable {

    /**
     * 安全岛快照数据
     */
    SAFETY_ISLAND(1),

    /**
     * 工牌快照数据
     */
    SN_BINDER(2),

    /**
     * 逃生区快照数据
     */
    EVACUATION_AREA(3),

    /**
     * 预案区域图快照数据
     */
    REHEARSE_PLAN_AREA_MAP(4),

    /**
     * 区域快照数据
     */
    AREA(5),
    ;
    Integer code;

    /**
     * Holds {1, 2, 3, 4, 5} in declaration order, and a newly added constant is picked up without
     * editing this line.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(EmergencyMirrorDataTypeEnum::getCode).toArray();

    EmergencyMirrorDataTypeEnum(int code){
        this.code = code;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }


    /**
     * Returns null for a null code or any code outside 1 to 5, so callers must check the result
     * before use.
     */
    public static EmergencyMirrorDataTypeEnum getByCode(Integer code){
        if(ObjectUtil.isNotNull(code)) {
            for (EmergencyMirrorDataTypeEnum s : values()) {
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
