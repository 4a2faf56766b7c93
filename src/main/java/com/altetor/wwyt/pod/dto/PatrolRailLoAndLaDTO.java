/*
 * Groups a floor number with its rail points; Lombok @Data generates accessors, equals and
 * hashCode.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PatrolRailLoAndLaDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String floorNo;

    private List<RailPointLoAndLaDTO> points;
}
