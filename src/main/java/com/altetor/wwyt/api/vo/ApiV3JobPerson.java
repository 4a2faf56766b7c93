/*
 * Person named by uniqueId and name in v3 job requests, such as a safety measure's confirming
 * person.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * v3 作业人员: 以人员唯一标识关联系统人员
 */
@Data
public class ApiV3JobPerson implements Serializable {

    private static final long serialVersionUID = 3104791405417541366L;

    private Long uniqueId;

    private String name;
}
