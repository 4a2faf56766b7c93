/*
 * Lombok data holder pairing a floor number with that floor's longitude/latitude points.
 */
package com.altetor.wwyt.pod.bean;

import java.util.List;

import lombok.Data;

/**
 * < 【LngLat】 库区中点集合数据集 bean >
 */
@Data
public class PodAreaLngLatPointBean {
	private String floorNo;
	private List<PodLonLatPointBean> points;
}
