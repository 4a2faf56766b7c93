/*
 * Enumerates four work levels with ids 0 to 3 and display names, and looks one up by name or id,
 * returning null when nothing matches.
 */
package com.altetor.wwyt.bp.enums;

public enum WorkLevels {
	
	LEVEL0(0,"特级"),LEVEL1(1, "一级"),LEVEL2(2,"二级"),LEVEL3(3,"三级");

	WorkLevels(int id, String name) {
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

	public static WorkLevels findByName(String name) {
		WorkLevels[] values = WorkLevels.values();
		for (WorkLevels v : values) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}
	public static WorkLevels findById(Integer level) {
		WorkLevels[] values = WorkLevels.values();
		for (WorkLevels v : values) {
			// Unboxes level, so a null argument throws NullPointerException; findNameById returns
			// null for it instead.
			if (v.getId() == level) {
				return v;
			}
		}
		return null;
	}

	public static String findNameById(Integer level) {
		if(level==null)return null;
		WorkLevels[] values = WorkLevels.values();
		for (WorkLevels v : values) {
			// For example an id of 2 matches LEVEL2 and returns its name.
			if (v.getId() == level) {
				return v.getName();
			}
		}
		return null;
	}

}
