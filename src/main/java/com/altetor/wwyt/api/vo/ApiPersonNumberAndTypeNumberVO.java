/*
 * Area tree node giving an area's total headcount and its count per employee type, with child
 * areas nested in the same type, so depth follows the data.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @类名 : ApiPersonNumberAndTypeNumberVO
 * @描述 : 各个子区域的总人数和每个区域人员类型数量
 */
@Data
public class ApiPersonNumberAndTypeNumberVO implements Serializable {

    private static final long serialVersionUID = -8360187480495557497L;

    private String areaId; // 区域id
    private String areaName; // 区域名称
    private Integer totalCount; // 该区域总人数
    private List<ApiEachEmployeeTypeCountVO> eachEmployeeTypeCount; // 该区域各个人员类型的数量
    private List<ApiPersonNumberAndTypeNumberVO> areas; // 子区域
}
