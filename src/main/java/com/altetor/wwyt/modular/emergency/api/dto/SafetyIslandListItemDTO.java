/*
 * Carries one row of a safety island list: id, name and audit info, without fence geometry.
 */
package com.altetor.wwyt.modular.emergency.api.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 安全岛列表项
 */
@Data
public class SafetyIslandListItemDTO implements Serializable {

    private Long id;

    /**
     * 安全岛名称
     */
    private String name;

    private LocalDateTime createTime;

    private String createBy;

    private LocalDateTime updateTime;

    private String updateBy;
}
