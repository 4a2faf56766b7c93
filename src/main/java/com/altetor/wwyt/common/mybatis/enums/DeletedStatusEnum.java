/*
 * Named values of the deleted column, 0 for a live row and 1 for a deleted one, the same as the
 * value and delval of DeletableDO's @TableLogic.
 */
package com.altetor.wwyt.common.mybatis.enums;

/**
 * 逻辑删除状态（对应 DO 的 deleted 字段）
 */
public enum DeletedStatusEnum {

    DELETED_NO(0, "正常(未删除)"),
    DELETED_YES(1, "删除");

    /**
     * 状态值
     */
    private final Integer value;
    /**
     * 状态名
     */
    private final String name;

    DeletedStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
