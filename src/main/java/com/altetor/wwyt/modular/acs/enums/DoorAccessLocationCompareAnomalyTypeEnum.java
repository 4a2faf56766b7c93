/*
 * Lists the anomaly kinds a location check can record, each pairing an integer code with a Chinese
 * label; getByCode turns a stored code back into its constant and array() hands out all codes.
 */
package com.altetor.wwyt.modular.acs.enums;

import cn.hutool.core.util.ObjectUtil;

import com.altetor.wwyt.common.validator.IntArrayValuable;

import java.util.Arrays;

public enum DoorAccessLocationCompareAnomalyTypeEnum implements IntArrayValuable {
    NO_LOCATION_INFO(1, "无实时数据"),
    NO_SWIPE_INFO(2, "无刷卡记录"),
    LOCATION_UNEXPECTED(3, "位置异常"),
    NO_SWIPE_OR_NOT_LEAVING(4, "缺卡或未离开"),
    ;
    /**
     * Built once at class load from values(), so it holds the codes in declaration order: [1, 2,
     * 3, 4].
     */
    public static final int[] ARRAYS =
        Arrays.stream(values()).mapToInt(DoorAccessLocationCompareAnomalyTypeEnum::getCode).toArray();
    Integer code;
    String desc;

    DoorAccessLocationCompareAnomalyTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int[] array() {
        return ARRAYS;
    }

    /**
     * Linear scan over values(); returns null both for a null code and for a code no constant
     * carries, e.g. 5.
     */
    public static DoorAccessLocationCompareAnomalyTypeEnum getByCode(Integer code) {
        if (ObjectUtil.isNotNull(code)) {
            for (DoorAccessLocationCompareAnomalyTypeEnum s : DoorAccessLocationCompareAnomalyTypeEnum.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
