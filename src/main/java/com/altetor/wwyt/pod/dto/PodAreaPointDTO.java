/*
 * One fence vertex as longitude and latitude. The fields are primitive doubles, so a value that is
 * never set reads 0.0, never null.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 区域围栏点（经纬度）
 */
@Data
public class PodAreaPointDTO {
	private double lng;
	private double lat;
}
