/*
 * Pairs one alarm name with its count; Lombok generates accessors, equality, and no-arg and
 * all-field constructors.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmCountDTO implements Serializable {

    /**
     * A fixed serialization id keeps serialized forms readable after the class changes.
     */
    private static final long serialVersionUID = 7724664844411741398L;

    /**
     * 告警名称
     */
    private String alarmName;

    /**
     * 告警数量
     */
    private int alarmSize;
}
