/*
 * Serializable id and name pair with Lombok accessors. id is boxed and may be null.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 安全措施确认人
 */
@Data
public class EnsurePerson implements Serializable {

    private static final long serialVersionUID = 1L;

    // 人员ID
    private Long id;
    private String name;
}
