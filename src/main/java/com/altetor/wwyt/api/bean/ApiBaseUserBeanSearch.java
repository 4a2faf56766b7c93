/*
 * Serializable Lombok data bean for one v1 person search result; besides the fixed string columns
 * it carries the extension fields as a raw JSON string and the dynamic header fields in a map.
 */
package com.altetor.wwyt.api.bean;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * v1 人员查询结果
 */
@Data
public class ApiBaseUserBeanSearch implements Serializable {

    private static final long serialVersionUID = -4480745618598416012L;

    private String employeeId;

    private String name;

    private String gender;

    private String sn;

    private String employeeType;

    private String cardNumber;

    private String iconID;

    private String alarmTemplate;

    /**
     * 扩展字段(JSON)
     */
    private String extFields;

    /**
     * 动态表头字段
     */
    private Map<String, Object> fields;
}
