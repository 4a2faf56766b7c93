/*
 * Holds person and car totals plus keyed count breakdowns of each, for screen display.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

import java.util.Map;

@Data
public class ScreenDisplayDto {
    private Long id;
    private Integer personTotalCount;
    private Integer carTotalCount;
    private Map<String,Integer> personCountMap;
    private Map<String,Integer> carCountMap;
}
