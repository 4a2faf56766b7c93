/*
 * Risk-area fields for create or update; only the name is validated, as non-blank, and every other
 * field is optional.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 风险区域(警戒线)信息: id 为空时新增, 否则修改
 */
@Data
public class ApiV2RiskRailSaveReq implements Serializable {

    private static final long serialVersionUID = -5150012919011779117L;

    /**
     * Has no constraint, so one request type serves both the create and the update case.
     */
    private Long id;

    @NotBlank(message = "风险区域名称不能是空")
    private String name;

    private String floorNo;

    private Boolean flag;

    private String detail;

    private Integer height;

    private Integer z;

    private String remark;

    /**
     * 风险等级, 见 ApiLevelTypeEnums
     */
    private String level;

    /**
     * 创建人姓名, 须为系统中的人员
     */
    private String createPerson;
}
