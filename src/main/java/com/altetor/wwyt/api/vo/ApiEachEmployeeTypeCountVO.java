package com.altetor.wwyt.api.vo;

import lombok.Data;

/**
 * @类名 : ApiEachEmployeeTypeCountVO
 * @描述 : 该区域各个人员类型数量
 */
@Data
public class ApiEachEmployeeTypeCountVO {

    private String employeeTypeId;  // 人员类型编号
    private String employeeTypeName;  // 人员类型名称
    /**
     * Integer, not int, so an absent count stays null and cannot be told apart from zero by
     * default.
     */
    private Integer personCount;  // 人员数量

}
