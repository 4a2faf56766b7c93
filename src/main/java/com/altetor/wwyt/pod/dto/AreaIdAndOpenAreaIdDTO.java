/*
 * The all-args constructor takes (id, openAreaId) in field order, so reordering the fields changes
 * its signature.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 区域ID和开放平台区域ID（JPQL 构造表达式按字段顺序创建）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AreaIdAndOpenAreaIdDTO {
    private Long id;
    private String openAreaId;
}
