/*
 * Carries the job list filters: an id and a name matched fuzzily.
 */
package com.altetor.wwyt.bp.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 岗位列表查询条件
 */
@Data
public class BpJobListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 岗位名称(模糊) */
    private String name;
}
