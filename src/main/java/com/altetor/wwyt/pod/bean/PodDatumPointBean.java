/*
 * Lombok data holder pairing a Mercator point with a longitude/latitude point.
 */
package com.altetor.wwyt.pod.bean;

import lombok.Data;

@Data
public class PodDatumPointBean {
	private PodMercatorPointBean mercatorPoint;
	private PodLonLatPointBean lngLatPoint;
}
