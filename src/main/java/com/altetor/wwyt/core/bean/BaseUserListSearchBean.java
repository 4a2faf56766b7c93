/*
 * Holds user-list search filters; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.core.bean;

import lombok.Data;

/**
 * 通用的查询实体
 */
@Data
public class BaseUserListSearchBean {

    private String nameOrCode;

    private Long departId;

    private Long jobId;

    private Integer filterOnlineUser;
}
