package com.altetor.wwyt.modular.rbscreen.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Rbscreen统计数据返回结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RbscreenStatDataResDTO implements Serializable {

    /**
     * 区域ID
     */
    private Long areaId;

    /**
     * 总数
     */
    private Integer countTotal;

    /**
     * 数量的单位
     */
    private String countUnit;

    /**
     * 屏幕布局
     */
    private Integer screenLayout;

    /**
     * 屏幕布局索引
     */
    private Integer screenLayoutIndex;

    /**
     * 模块类型标题
     */
    private String title;

    /**
     * 模块类型
     */
    private String style;

    /**
     * 是否按维度展示
     */
    private Boolean showByDimension;

    /**
     * 维度列表
     */
    private List<DimensionItemDTO> dimensions;

    /**
     * 维度列表项
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class DimensionItemDTO {

        /**
         * 维度
         */
        private String dimension;

        /**
         * 数量
         */
        private Integer count;

    }

}
