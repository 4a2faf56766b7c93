/*
 * Carries one industrial pipeline row for list display. Lombok @Data generates getters, setters,
 * equals, hashCode and toString over every field, and the class is Serializable.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 工业管道列表项
 */
@Data
public class BpIndustrialPipelineListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 管道编号 */
    private String code;

    /** 管道名称 */
    private String name;

    /** 输送介质 */
    private String transportMedium;

    /** 当前状态 */
    private Integer currentState;

    /** 当前状态名称 */
    private String currentStateName;

    /** 是否压力管道 */
    private String isPressurePipeline;
}
