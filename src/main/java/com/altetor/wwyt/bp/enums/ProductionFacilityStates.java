/*
 * Enumerates three facility states with ids 0 to 2 and display names, and looks a state up by name
 * or id, scanning values() in declaration order and returning null when nothing matches.
 */
package com.altetor.wwyt.bp.enums;

public enum ProductionFacilityStates {

	RUNNING(0,"运行"),STOPED(1, "停产"),REPAIRING(2,"检修");

	ProductionFacilityStates(int id, String name) {
		this.id = id;
		this.name = name;
	}

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static ProductionFacilityStates findByName(String name) {
		ProductionFacilityStates[] values = ProductionFacilityStates.values();
		for (ProductionFacilityStates v : values) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}
	public static ProductionFacilityStates findById(Integer level) {
		ProductionFacilityStates[] values = ProductionFacilityStates.values();
		for (ProductionFacilityStates v : values) {
			// Unboxes level, so a null argument throws NullPointerException; findNameById guards
			// against that case.
			if (v.getId() == level) {
				return v;
			}
		}
		return null;
	}

	public static String findNameById(Integer id) {
		// Returns null for a null id before the loop would unbox it.
		if(id==null)return null;
		ProductionFacilityStates[] values = ProductionFacilityStates.values();
		for (ProductionFacilityStates v : values) {
			if (v.getId() == id) {
				return v.getName();
			}
		}
		return null;
	}

}
