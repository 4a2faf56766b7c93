/*
 * Serializable certificate row; Lombok generates accessors, equals/hashCode, toString, a builder,
 * and no-argument and all-argument constructors, the latter taking the fields in declaration
 * order.
 */
package com.altetor.wwyt.bp.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户的资质证书列表项
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BpCertificateListVO implements Serializable {

    /**
     * Fixed version keeps serialized instances compatible while fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String cardNumber;

    /** 证书类型id */
    private Long groupId;

    /** 证书类型名称 */
    private String groupName;

    private String homeworkId;

    /** 持证人(用户)id */
    private Long userId;

    /** 有效 / 无效 */
    private String state;

    private String content;
}
