package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 开放平台账号: the user name and password of an open-platform (positioning platform) user.
 */
@Data
public class BaseJsLoginAccountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These field names are the JSON keys; renaming one changes the wire format.
     */
    private String userName;
    private String password;
}
