/*
 * Serializable job row carrying only id and name; Lombok supplies accessors, equals/hashCode,
 * builder and both constructors.
 */
package com.altetor.wwyt.bp.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 岗位列表项, 也用作岗位列表查询条件
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BpJobListVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 岗位名称 */
    private String name;
}
