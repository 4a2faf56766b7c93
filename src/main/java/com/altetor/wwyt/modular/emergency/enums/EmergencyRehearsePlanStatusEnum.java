/*
 * Gives a rehearsal plan's status (not started, in progress, ended) as codes 0, 1 and 2, exposes
 * them as an int array for IntArrayValuable, and turns a stored code back into its constant.
 */
package com.altetor.wwyt.modular.emergency.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

/**
 * <b>预案状态</b>
 */
public enum EmergencyRehearsePlanStatusEnum implements IntArrayValuable {

    /**
     * 未开始
     */
    NOT_START(0),
    /**
     * 进行中
     */
    STARTING(1),

    /**
     * 已结束
     */
    ENDED(2),
    ;
    Integer code;

    /**
     * Evaluates to {0, 1, 2}; numbering starts at zero, so 0 is a real status, not an unset value.
     */
    public static final int[] ARRAYS = Arrays.stream(values()).mapToInt(EmergencyRehearsePlanStatusEnum::getCode).toArray();

    EmergencyRehearsePlanStatusEnum(int code){
        this.code = code;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }


    /**
     * Matches with Integer.equals, so a null code or any value other than 0, 1 or 2 yields null.
     */
    public static EmergencyRehearsePlanStatusEnum getByCode(Integer code){
        if(ObjectUtil.isNotNull(code)) {
            for (EmergencyRehearsePlanStatusEnum s : values()) {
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
