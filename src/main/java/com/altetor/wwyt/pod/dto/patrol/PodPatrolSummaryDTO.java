/*
 * Holds a patrol summary: overall valid and total day counts with rates, plus lists broken down by
 * day, path, area and group; Lombok generates the accessors and the constructor.
 */
package com.altetor.wwyt.pod.dto.patrol;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PodPatrolSummaryDTO {
    private Integer validDays;
    private Integer totalDays;
    private Double pathValidRate;
    private Double pathInvalidRate;
    private Double areaValidRate;
    private Double areaInvalidRate;
    private List<String> days;
    private List<Double> pathDaysValidRate;
    private List<Double> pathDaysInvalidRate;
    private List<Double> areaDaysValidRate;
    private List<Double> areaDaysInvalidRate;
    private List<String> pathDetailNames;
    private List<Double> pathDetailValidRate;
    private List<Double> pathDetailInvalidRate;
    private List<String> areaDetailNames;
    private List<Double> areaDetailValidRate;
    private List<Double> areaDetailInvalidRate;
    private List<String> groupDetailNames;
    private List<Double> groupDetailValidRate;
    private List<Double> groupDetailInvalidRate;
    private List<Integer> groupDetailAvgTimeMinutes;
}
