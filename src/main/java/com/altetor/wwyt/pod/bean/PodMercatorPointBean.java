package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 墨卡托原点及缩放比例 (map origin in EPSG:3857 metres and the x/y scale of the map picture)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodMercatorPointBean {

	/**
	 * 墨卡托 x坐标
	 */
	private double x;

	/**
	 * 墨卡托 y坐标
	 */
	private double y;

	/**
	 * x方向缩放比例
	 */
	private double xRate;

	/**
	 * y方向缩放比例
	 */
	private double yRate;
}
