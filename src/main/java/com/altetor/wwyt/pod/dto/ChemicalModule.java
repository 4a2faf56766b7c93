package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * licence 开放的功能模块
 */
@Data
public class ChemicalModule {
    // 模块编码
    private String code;
    // 模块名称
    private String name;
}
