package com.altetor.wwyt.core.enums;

/**
 * The image variants that can be requested: the original upload or its thumbnail.
 */
public enum ImageTypes {
    ORIGIN("origin", "原图"),
    /**
     * The constant and its code are spelled differently: valueOf needs THUMBNATIL, while the code
     * is "thumbnail".
     */
    THUMBNATIL("thumbnail", "缩略图"),

    ;

    private final String code;
    private final String name;

    ImageTypes(String code, String name) {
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
