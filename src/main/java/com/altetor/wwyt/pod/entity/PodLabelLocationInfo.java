/*
 * Holds PodLabelLocation's values except id, status, z and pointProperties, plus a
 * PodLabelAreaEntity list; it has no MongoDB mapping, and Lombok generates accessors, equals and
 * hashCode.
 */
package com.altetor.wwyt.pod.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * pod-label-location扩展
 */
@Data
@ToString
@EqualsAndHashCode
public class PodLabelLocationInfo {
	private String sn;
	private String buildId;
	private String floorNo;
	private Integer x;
	private Integer y;
	private long time;
	private int bindType;
	private Long tenentId;
	private String orgCode;
	private double lng;
	private double lat;
	/*标签位置集合*/
	private List<PodLabelAreaEntity> labelAreaObj;
}
