/*
 * v2 request selecting one record by a required Long id within the inherited, validated buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按ID查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2IdReq extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = 6416961532301106227L;

    @NotNull(message = "id不能是空")
    private Long id;
}
