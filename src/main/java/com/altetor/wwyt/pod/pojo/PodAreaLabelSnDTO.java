/*
 * Groups label sn sets by category for one area id, with Lombok-generated accessors.
 */
package com.altetor.wwyt.pod.pojo;

import lombok.Data;

import java.util.Set;

@Data
public class PodAreaLabelSnDTO {

	private String areaId;

	private Set<String> car;

	private Set<String> person;

	private Set<String> visitor;

	private Set<String> outSideCar;

	private Set<String> contractor;

}
