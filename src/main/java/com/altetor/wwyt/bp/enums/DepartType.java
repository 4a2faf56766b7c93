/*
 * Enumerates four organisation levels, each pairing a numeric id with a display name, and finds a
 * constant from either value by a linear scan of values(); every lookup returns null when nothing
 * matches.
 */
package com.altetor.wwyt.bp.enums;

public enum DepartType {

	GROUP_CORP(0,"集团公司"),COMPANY(1,"公司"),FACTORY(2,"工厂"),DEPART(3,"部门");

	private int id;

	private String name;

	DepartType(int id, String name) {
		this.id = id;
		this.name = name;
	}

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

	public static DepartType findByName(String name) {
		DepartType[] values = DepartType.values();
		for (DepartType v : values) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}
	public static DepartType findById(Integer level) {
		DepartType[] values = DepartType.values();
		for (DepartType v : values) {
			// level is unboxed for this comparison, so a null argument throws NullPointerException
			// instead of returning null.
			if (v.getId() == level) {
				return v;
			}
		}
		return null;
	}

	public static String findNameById(Integer level) {
		DepartType[] values = DepartType.values();
		for (DepartType v : values) {
			if (v.getId() == level) {
				return v.getName();
			}
		}
		return null;
	}
}
