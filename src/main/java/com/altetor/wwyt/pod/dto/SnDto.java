/*
 * Wraps one sn string; the sole constructor requires it, so there is no no-argument constructor.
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
public class SnDto {

    public SnDto(String sn) {
        this.sn = sn;
    }

    private String sn;
}
