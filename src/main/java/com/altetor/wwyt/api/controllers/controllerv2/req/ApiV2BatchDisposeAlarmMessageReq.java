/*
 * v2 batch alarm handling request: a handling message plus the alarm IDs, under the inherited
 * buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Length;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批量处理报警
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2BatchDisposeAlarmMessageReq extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = -1025305990812526853L;

    /**
     * Both checks apply: at most 150 characters, and not null, empty or whitespace only.
     */
    @Length(max = 150, message = "最大长度为150")
    @NotBlank(message = "处理信息不能是空")
    private String handleMsg;

    /**
     * NotNull and Size(min = 1) together require at least one ID; the IDs themselves are not
     * checked.
     */
    @NotNull(message = "报警ID集合不能是空")
    @Size(min = 1, message = "报警ID个数最少是一个")
    private List<Long> ids;
}
