/*
 * Pairs a risk rail entity with its list of PointXYZDto points, so both arrive in one request
 * body; neither field is validated.
 */
package com.altetor.wwyt.pod.controller.param;

import com.altetor.wwyt.pod.dto.PointXYZDto;
import com.altetor.wwyt.pod.entity.PodRiskRail;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PodRiskRailParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private PodRiskRail podRiskRail;

    private List<PointXYZDto> points;

}
