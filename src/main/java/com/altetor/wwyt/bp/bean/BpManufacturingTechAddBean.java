/*
 * Carries the form data for adding a manufacturing process: descriptive text fields, a flow-chart
 * attachment id and name, the organization code and the linked monitoring points. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and only the name is validated.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 工艺
 */
@Data
public class BpManufacturingTechAddBean implements Serializable {

    private Long id;

    /**
     * The field attribute gives the label for this not-null check, which is the only constraint in
     * the class.
     */
    @NotNull(field = "工艺名称")
    private String name;

    /**
     * 反应类型
     */
    private String reactionType;

    /**
     * 最终产品
     */
    private String finalProduct;

    /**
     * 最终产品形态
     */
    private String finalProductForm;

    /**
     * 中间产品
     */
    private String interminateProduct;

    /**
     * 中间产品形态
     */
    private String interminateProductForm;

    /**
     * 描述
     */
    private String description;

    /**
     * 工艺危险特点
     */
    private String techDangerFeature;

    /**
     * 主要控制基本要求
     */
    private String safeControlBaseRequiment;

    /**
     * 是否重点监控的危险工艺
     */
    private String isKeyMonitoringDangerTech;

    /**
     * 安全阀使用情况
     */
    private String safetyValveUsageStat;

    /**
     * 工艺流程图
     */
    private Long techProgressPicture;

    /**
     * 工艺流程图名称
     */
    private String techProgressPictureName;

    /**
     * 机构代码
     */
    private String orgCode;

    private List<BpMonitoringPointBean> bpMonitoringPointBeans;

    /**
     * These point ids are held apart from bpMonitoringPointBeans, and nothing in this class keeps
     * the two lists in step.
     */
    private List<Long> pointId;

    private BaseAttachmentBean image;
}
