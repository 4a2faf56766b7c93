/*
 * A person reference in a job ticket; Bean Validation requires only the id, and the name is
 * unchecked.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 作业人员: id 和姓名须与系统中的人员一致
 */
@Data
public class ApiV2PersonnelReq implements Serializable {

    private static final long serialVersionUID = -3520719357580208633L;

    @NotNull(message = "人员ID不能是空")
    private Long id;

    private String name;
}
