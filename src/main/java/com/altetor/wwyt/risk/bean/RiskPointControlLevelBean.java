/*
 * Request body that assigns a risk point's control level, responsible department and responsible
 * person. Each of its four ids is required.
 */
package com.altetor.wwyt.risk.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import lombok.Data;

@Data
public class RiskPointControlLevelBean {
    @NotNull(field = "ID")
    private Long id;

    @NotNull(field = "管控层级")
    private Long controlLevelId;

    @NotNull(field = "责任单位")
    private Long responsibleDepartId;

    @NotNull(field = "责任人")
    private Long responsiblePersonId;
}
