/*
 * Returns the full record of one main product, including its output with the unit and an
 * attachment id. Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 主要产品详情
 */
@Data
public class BpMainProductDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 编号 */
    private String code;

    /** 产品名称 */
    private String name;

    /** 产量 */
    private Float output;

    /** 产量单位 */
    private String outputUnit;

    /** 生产工艺 */
    private String manufaturingTech;

    /** 备注 */
    private String remark;

    /** 附件id */
    private Long attachmentId;
}
