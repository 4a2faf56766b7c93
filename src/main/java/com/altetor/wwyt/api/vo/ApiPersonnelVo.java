/*
 * Person reference with a numeric id and display name, used as a safety measure's confirming
 * person.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业人员
 */
@Data
public class ApiPersonnelVo implements Serializable {

    private static final long serialVersionUID = -6012646733870566105L;

    private Long id;

    private String name;
}
