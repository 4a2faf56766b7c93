/*
 * Pairs each deletion state with the text code stored in the column and a Chinese display label;
 * compare stored values with getCode(), not name().
 */
package com.altetor.wwyt.core.enums;

/**
 * Values of the DELETE_FLAG column: '0' live, '1' deleted.
 */
public enum DeleteFlag {
    EFFECTIVE("0", "有效"),
    DELETED("1", "已删除"),

    ;

    private final String code;
    private final String name;

    DeleteFlag(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
