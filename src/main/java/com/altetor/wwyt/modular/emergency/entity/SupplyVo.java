/*
 * Carries a supply point joined with its icon. The @AllArgsConstructor parameter order is id,
 * buildId, name, iconId, icon, lng, lat, x, y, remark, and a JPQL constructor expression must pass
 * its values in that order.
 */
package com.altetor.wwyt.modular.emergency.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 应急物资及其图标；由 SupplyDao 的 JPQL 构造，icon 先为图标路径，返回前端前换成 base64 图片
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SupplyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String buildId;
    private String name;
    private Long iconId;
    /**
     * Holds the icon's file path or the base64 image, depending on the stage described above.
     */
    private String icon;
    private Double lng;
    private Double lat;
    private Integer x;
    private Integer y;
    private String remark;
}
