/*
 * Area option for the screen. The all-args constructor takes id, openAreaId, areaName in that
 * order, which must match the JPQL select list.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 屏显可选的区域（JPQL 构造表达式按字段顺序创建）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ScreenAreaDto {
    private Long id;
    private String openAreaId;
    private String areaName;
}
