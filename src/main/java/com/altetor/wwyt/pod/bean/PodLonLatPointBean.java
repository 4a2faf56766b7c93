package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 经纬度点 (WGS84)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodLonLatPointBean {

	/**
	 * 经度
	 */
	private double lng;

	/**
	 * 纬度
	 */
	private double lat;
}
