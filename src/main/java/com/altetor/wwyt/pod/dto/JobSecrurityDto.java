package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 工单安全措施dto
 */
@Data
public class JobSecrurityDto {

    //安全措施集合
    private String securityMeasures;

    //保障人员集合
    private EnsurePerson ensurePerson;

}
