/*
 * Mutable holder for data tied to one sn, such as binding, battery and work status, with
 * Lombok-generated accessors and equality.
 */
package com.altetor.wwyt.pod.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Getter
@Setter
public class SnInfoDto {
    private String sn;
    private Long binderId;
    private Integer bindedType;
    private Integer battery;
    private Integer workStatus;
    private String orgCode;
    private Long tenentId;


}
