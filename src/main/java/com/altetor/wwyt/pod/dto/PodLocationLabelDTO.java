/*
 * Carries a location label's binding, battery and status values. Lombok generates an accessor for
 * each field, and one hand-written getter mirrors bindedType under a second name.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 定位标签
 */
@Data
public class PodLocationLabelDTO {
    private Long id;
    private String sn;
    private String buildId;
    private String orgCode;
    // 电量
    private Integer battery;
    // 是否绑定
    private Integer binded;
    // 绑定类型（LabelBindTypeEnum 序号）
    private Integer bindedType;
    private Long binderId;
    private String bindName;
    // 绑定对象所属部门
    private Long departId;
    private String doorNo;
    private String remark;
    // 工作状态 0运动 其他休眠
    private Integer workStatus;
    private Byte online;
    private Byte lowpower;

    /**
     * 绑定类型，同 bindedType
     */
    public Integer getBindType() {
        // There is no bindType field, so this read-only alias always returns bindedType and has no
        // setter.
        return bindedType;
    }
}
