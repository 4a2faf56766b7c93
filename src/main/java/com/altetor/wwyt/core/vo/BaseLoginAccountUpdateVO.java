package com.altetor.wwyt.core.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 登录账号 fields as carried between layers (see BaseLoginAccountConstant); jsOpenUserLicense is
 * the open-platform licence of the account's open user.
 */
@Data
public class BaseLoginAccountUpdateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String userName;
    private String password;
    private String salt;
    /**
     * A LoginUserStates code: 0, 1 or 2.
     */
    private Integer state;
    private String role;
    private String orgCode;
    /**
     * QBaseLoginAccount has no such path, so this value is not a column of the login account
     * entity.
     */
    private String jsOpenUserLicense;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private String deleteFlag;
    private Integer version;
}
