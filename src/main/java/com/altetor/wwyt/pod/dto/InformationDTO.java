/*
 * Serializable field-name and field-value pair, both plain strings, with Lombok-generated
 * accessors.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 车辆/司机附加信息项（字段名-字段值）
 */
@Data
public class InformationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private String fieldValue;
}
