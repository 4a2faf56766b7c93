/*
 * Pairs a stored picture's numeric id with the name of the file that was uploaded.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 图片ID及原文件名
 */
@Data
public class PicIdAndNameDto {
    private Long id;
    private String name;
}
