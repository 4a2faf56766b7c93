/*
 * Pairs a safety-measure text with the EnsurePerson who confirms it, with Lombok-generated
 * accessors and equality.
 */
package com.altetor.wwyt.pod.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class SecurityMeasure {

    /***
     * 安全措施
     */
    private String securityMeasures;

    /***
     * 确认人
     */
    private EnsurePerson ensurePerson;
}
