/*
 * Safety measure text paired with the ApiPersonnelVo, by id and name, who confirmed it.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 作业安全措施及其确认人员
 */
@Data
public class ApiSafetyMeasuresVO implements Serializable {

    private static final long serialVersionUID = 1493417960733066358L;

    private String securityMeasures;

    private ApiPersonnelVo ensurePerson;
}
