package com.altetor.wwyt.core.enums;

/**
 * Values of wwyt_base_login_account.STATE. Only NORMAL accounts can log in.
 */
public enum LoginUserStates {
    NORMAL(0, "正常"),
    LOCKED(1, "锁定"),
    UNACTIVATED(2, "未激活"),

    ;

    private final Integer code;
    private final String name;

    LoginUserStates(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * A null code gives false.
     */
    public boolean is(Integer code) {
        // equals is called on this.code, which every constant sets, so the argument may be null.
        return this.code.equals(code);
    }
}
