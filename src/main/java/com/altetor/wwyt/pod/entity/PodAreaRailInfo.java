package com.altetor.wwyt.pod.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 区域及其围栏 (projection of PodArea used by the area rail list)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodAreaRailInfo {

    /**
     * Field order fixes the all-args constructor as (id, areaName, railFieldsJson), and
     * constructor expressions and callers must match it.
     */
    private Long id;

    private String areaName;

    /**
     * 围栏的json
     */
    private String railFieldsJson;
}
