/*
 * Stored by Spring Data MongoDB in system_log; SystemLoginLogAspect fills every field except id
 * from the request's licence and context.
 */
package com.altetor.wwyt.logger.entity;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;

/**
 * 操作日志（MongoDB），由 SystemLogEntityDao 读写
 */
@Data
@Document(collection = "system_log")
public class SystemLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left null on new entries so MongoDB assigns an ObjectId, held here as its hex string.
     */
    @Id
    private String id;
    /**
     * 建筑id
     */
    private String buildId;
    /**
     * 组织机构代码
     */
    private String orgCode;
    /**
     * 租户id
     */
    private Long tenantId;
    /**
     * 操作人
     */
    private String operator;
    /**
     * 操作类型（日志类型名）
     */
    private String operateType;
    /**
     * 操作对象
     */
    private String operateObj;
    /**
     * 操作时间
     */
    private Date createTime;

}
