/*
 * Holds the same railId, railName and floorNo trio as Rail, without geometry.
 */
package com.altetor.wwyt.api.vo;

import lombok.Data;

/**
 * 区域关联的围栏
 */
@Data
public class areaRailRel {

    private String railId;

    private String railName;

    private String floorNo;
}
