package com.altetor.wwyt.api.enums;

import java.util.Objects;

/**
 * Sex codes: 0 for man, 1 for woman.
 */
public enum ApiSexCode {
    man(0,"男"),
    woman(1,"女");

    private  int code;
    private  String sex;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    ApiSexCode() {
    }

    ApiSexCode(int code, String sex) {
        this.code = code;
        this.sex = sex;
    }

    /**
     * A null or unknown code returns null.
     */
    public static ApiSexCode sexString(Integer code) {
        for (ApiSexCode sexCode : values()) {
            if (Objects.equals(sexCode.code, code)){
                return sexCode;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or unknown code, like the other enums' find methods.
     */
    public static String getSexString(Integer code){
        ApiSexCode sexString = sexString(code);
        return Objects.isNull(sexString) ? null : sexString.sex;
    }

}
