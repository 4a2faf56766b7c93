/*
 * Bundles last-known location results: a flat location list, person entries grouped under string
 * keys, and separate contractor and visitor lists.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class PodLastLocationSummaryVO {
    private List<PodLastLocationVO> locations;
    private Map<String, List<PodLastLocationDepartVO>> personData;
    private List<PodLastLocationDepartVO> contractors;
    private List<PodLastLocationDepartVO> visitors;
}
