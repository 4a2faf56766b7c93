/*
 * Paging parameters that also inherit buildId. The generated equals and hashCode compare buildId
 * together with pageNumber and pageSize.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分页参数: pageNumber 从 1 开始
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiPagePropertyVO extends ApiAlarBuildIdVO implements Serializable {

    private static final long serialVersionUID = 2398585000377442711L;

    private Integer pageNumber;

    private Integer pageSize;
}
