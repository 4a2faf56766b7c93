package com.altetor.wwyt.pod.bean;

import com.altetor.wwyt.pod.util.AltetorCoord;

import java.util.List;

import lombok.Data;

/**
 * < 【Altetor】 库区中点集合数据集 bean >
 */
@Data
public class PodAreaAltetorPointBean {
	/**
	 * Area points in Altetor coordinates, grouped by floor number.
	 */
	private String floorNo;
	private List<AltetorCoord> points;
}
