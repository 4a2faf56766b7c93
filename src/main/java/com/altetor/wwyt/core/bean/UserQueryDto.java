package com.altetor.wwyt.core.bean;

import lombok.Data;

/**
 * 人员查询条件
 */
@Data
public class UserQueryDto {
    /** 姓名或定位卡号 */
    private String nameOrSn;

    /** 部门id */
    private Long departId;
}
