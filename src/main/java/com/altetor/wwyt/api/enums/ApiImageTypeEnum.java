/*
 * Lists the accepted image file extensions, each with an integer code, and converts an extension
 * to its code, throwing on blank or unlisted input.
 */
package com.altetor.wwyt.api.enums;

import org.springframework.util.Assert;

public enum ApiImageTypeEnum {

   JPG(0, ".jpg"),
   PNG(1, ".png"),
   JPEG(2, ".jpeg"),
   CAPITAL_JPG(3,".JPG"),
   CAPITAL_PNG(4,".PNG"),
   CAPITAL_JPEG(5,".JPEG")
  ;

    private  int code;
    private  String imageType;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    ApiImageTypeEnum() {
    }

    ApiImageTypeEnum(int code, String imageType) {
        this.code = code;
        this.imageType = imageType;
    }

    public static ApiImageTypeEnum ImageValueOf(String imageType) {
        for (ApiImageTypeEnum r : values()) {
            // The match is exact and case-sensitive and includes the leading dot, so upper-case
            // variants need their own constants; ".Png" matches none.
            if (r.imageType.equals(imageType)) {
                return r;
            }
        }
        return null;
    }

    public static Integer ifImageTypeName(String imageType) {
        // Spring's Assert throws IllegalArgumentException for null, empty or whitespace-only
        // input.
        Assert.hasText(imageType, "图标类型不能是空");
        ApiImageTypeEnum anEnum = ImageValueOf(imageType);
        // An unlisted extension also throws IllegalArgumentException, so a returned value is never
        // null; ".PNG" returns 4.
        Assert.notNull(anEnum,"不支持此图片类型");
        return anEnum.code;
    }
}
