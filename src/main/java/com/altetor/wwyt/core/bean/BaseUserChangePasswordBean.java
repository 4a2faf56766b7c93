/*
 * Carries a password-change request; bean validation rejects blank old or new passwords, and
 * Lombok @Data generates accessors.
 */
package com.altetor.wwyt.core.bean;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class BaseUserChangePasswordBean {

    private long id;

    private String userName;

    @NotBlank(message = "旧密码不能是空")
    private String oldPassWord;

    @NotBlank(message = "新密码不能是空")
    private String newPassWord;

    private int state;

}
