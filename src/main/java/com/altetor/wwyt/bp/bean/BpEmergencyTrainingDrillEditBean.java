/*
 * Carries the editable fields of an emergency training drill, including its plan, department, time
 * range, narrative text and attachments, as a serializable bean. Only the drill name has a NotNull
 * constraint, labelled with its display name.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. With no
 * serialVersionUID declared, Java derives the serialized class identifier from the class
 * structure.
 */
@Data
public class BpEmergencyTrainingDrillEditBean implements Serializable {
    /**
     * ID
     */
    private Long id;

    /**
     * 演练名称
     */
    @NotNull(field = "演练名称")
    private String name;

    /**
     * 应急演练编号
     */
    private String code;

    /**
     * 演练计划
     */
    private Long planId;

    /**
     * 演练地点
     */
    private String drillAddress;

    /**
     * 主办部门
     */
    private Long departId;

    /**
     * 指挥
     */
    private String commander;

    /**
     * 演练时间-开始
     */
    private Date drillTimeStart;

    /**
     * 演练时间-结束
     */
    private Date drillTimeEnd;

    /**
     * 参与单位
     */
    private String partakeDetail;

    /**
     * 实际演练部门
     */
    private String actualDrillPart;

    /**
     * 准备及训练情况
     */
    private String preparationTrainCase;

    /**
     * 演练过程描述
     */
    private String drillProcessDesc;

    /**
     * 演练中存在问题
     */
    private String issuesDesc;

    /**
     * 存在问题补救措施
     */
    private String mendMeasure;

    /**
     * 更新演练计划内容
     */
    private String planUpdateContent;

    /**
     * Not constrained, so it may be null. Serializing the bean also requires the attachment
     * elements to be serializable.
     */
    private List<BaseAttachmentBean> attachments;
}
