/*
 * Area tree node with person and vehicle counts, whose children are held in the same type.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @类名 : ApiAreaClassifyVO
 * @描述 : 区域
 */
@Data
public class ApiAreaClassifyVO implements Serializable {

    private static final long serialVersionUID = -8237416557644369753L;

    private String areaId;// id
    private String areaName;// 名称
    private Integer totalCount;// 总人数
    private Integer carCount;// 车数量
    /**
     * Bean Validation rejects null here but accepts an empty child list.
     */
    @NotNull
    private List<ApiAreaClassifyVO> areas;// 子区域
}
