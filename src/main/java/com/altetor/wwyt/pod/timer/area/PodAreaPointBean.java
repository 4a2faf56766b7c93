/*
 * Carries an area's id, open id and rails; Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.altetor.wwyt.pod.timer.area;

import com.altetor.wwyt.pod.dto.RailDto;
import lombok.Data;

import java.util.List;

@Data
public class PodAreaPointBean {
    private Long areaId;
    private String openAreaId;
    private List<RailDto> rails;
}
