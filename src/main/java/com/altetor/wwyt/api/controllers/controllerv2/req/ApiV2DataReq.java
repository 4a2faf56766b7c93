/*
 * Generic v2 batch request holding a required list of T, an optional status flag and the inherited
 * buildId.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 携带建筑ID和数据集合的批量请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2DataReq<T> extends ApiV2BuildIdReq implements Serializable {

    private static final long serialVersionUID = -6467734700425447420L;

    @Valid
    @NotNull(message = "data不能是空")
    private List<T> data;

    /**
     * 操作状态标志(如承包商人员删除时是否直接删除)
     */
    private Boolean status;
}
