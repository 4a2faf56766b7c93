/*
 * Serializable worker entry: an id, a name and a boxed bindedType code that stays null until set.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业人员
 */
@Data
public class JobPersonDto implements Serializable {

    private static final long serialVersionUID = 1L;

    // 人员ID
    private Long id;
    private String name;
    // 标签绑定类型
    private Integer bindedType;
}
