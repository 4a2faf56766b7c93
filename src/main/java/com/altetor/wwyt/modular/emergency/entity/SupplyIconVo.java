package com.altetor.wwyt.modular.emergency.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 应急物资图标，image 为 base64 的 data URL
 */
@Data
public class SupplyIconVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Holds a full data URL such as "data:image/png;base64,...", not the file path.
     */
    private String image;
}
