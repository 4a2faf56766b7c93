/*
 * Lombok data holder grouping identifiers into four categories, each a Set so duplicates collapse.
 */
package com.altetor.wwyt.pod.bean;

import java.util.Set;

import lombok.Data;

/**
 * < pod geofence 库区已绑定iot bean >
 */
@Data
public class PodAreaBindedCardBean {
	private Set<String> car;
	private Set<String> person;
	private Set<String> visitor;
	private Set<String> outSideCar;
}
